// Stand-in for lzy ImagePicker's ImagePreviewDelActivity: shows the given images, deletes some, and hands the rest back on back (not served by the registry).
package com.lzy.imagepicker.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;

import java.util.ArrayList;

public class ImagePreviewDelActivity extends ImageBaseActivity {
    protected ArrayList<ImageItem> mImageItems = new ArrayList<>();
    protected int mCurrentPosition;
    private ImageView image;
    private TextView title;

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ArrayList<ImageItem> items = (ArrayList<ImageItem>) getIntent().getSerializableExtra(ImagePicker.EXTRA_IMAGE_ITEMS);
        if (items != null) mImageItems.addAll(items);
        mCurrentPosition = getIntent().getIntExtra(ImagePicker.EXTRA_SELECTED_IMAGE_POSITION, 0);
        if (mCurrentPosition < 0 || mCurrentPosition >= mImageItems.size()) mCurrentPosition = 0;
        LinearLayout bar = new LinearLayout(this);
        TextView back = new TextView(this);
        back.setText("返回");
        back.setOnClickListener(v -> onBackPressed());
        title = new TextView(this);
        title.setGravity(Gravity.CENTER);
        TextView delete = new TextView(this);
        delete.setText("删除");
        delete.setOnClickListener(v -> deleteCurrent());
        bar.addView(back);
        bar.addView(title, new LinearLayout.LayoutParams(0, -2, 1));
        bar.addView(delete);
        image = new ImageView(this);
        // A tap steps to the next image, wrapping at the end, in place of the library's swipe
        // pager.
        image.setOnClickListener(v -> {
            if (!mImageItems.isEmpty()) {
                mCurrentPosition = (mCurrentPosition + 1) % mImageItems.size();
                showCurrent();
            }
        });
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.addView(bar);
        root.addView(image, new LinearLayout.LayoutParams(-1, 0, 1));
        setContentView(root);
        showCurrent();
    }

    private void showCurrent() {
        if (mImageItems.isEmpty()) return;
        title.setText((mCurrentPosition + 1) + "/" + mImageItems.size());
        ImagePicker picker = ImagePicker.getInstance();
        if (picker.getImageLoader() != null) {
            int w = getResources().getDisplayMetrics().widthPixels;
            int h = getResources().getDisplayMetrics().heightPixels;
            picker.getImageLoader().displayImagePreview(this, mImageItems.get(mCurrentPosition).path, image, w, h);
        }
    }

    private void deleteCurrent() {
        if (mImageItems.isEmpty()) return;
        // The image is deleted at once; the library asks for confirmation in a dialog first.
        mImageItems.remove(mCurrentPosition);
        if (mImageItems.isEmpty()) {
            onBackPressed();
            return;
        }
        mCurrentPosition = Math.min(mCurrentPosition, mImageItems.size() - 1);
        showCurrent();
    }

    @Override
    public void onBackPressed() {
        Intent data = new Intent();
        data.putExtra(ImagePicker.EXTRA_IMAGE_ITEMS, mImageItems);
        setResult(ImagePicker.RESULT_CODE_BACK, data);
        finish();
    }
}
