// Stand-in for lzy ImagePicker's ImageGridActivity: a grid of the device's images; the chosen ones go back as extra_result_items (not served by the registry).
package com.lzy.imagepicker.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lzy.imagepicker.ImageDataSource;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.util.Utils;
import com.lzy.imagepicker.view.SuperCheckBox;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ImageGridActivity extends ImageBaseActivity {
    /** The image files the picker offers, set by a run or a test; null offers what ImageDataSource finds. */
    public static List<String> sourcePaths;

    protected ImagePicker imagePicker;
    protected final ArrayList<ImageItem> images = new ArrayList<>();
    private BaseAdapter adapter;
    private TextView btnOk;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        imagePicker = ImagePicker.getInstance();
        final int size = Utils.getImageItemWidth(this);
        LinearLayout bar = new LinearLayout(this);
        TextView back = new TextView(this);
        back.setText("返回");
        back.setOnClickListener(v -> finish());
        TextView title = new TextView(this);
        title.setText("图片");
        title.setGravity(Gravity.CENTER);
        btnOk = new TextView(this);
        btnOk.setOnClickListener(v -> returnSelected());
        bar.addView(back);
        bar.addView(title, new LinearLayout.LayoutParams(0, -2, 1));
        bar.addView(btnOk);
        // The grid is built in code, with no camera cell and no folder list, unlike the library's
        // grid screen.
        GridView grid = new GridView(this);
        grid.setNumColumns(GridView.AUTO_FIT);
        grid.setColumnWidth(size);
        grid.setAdapter(adapter = new BaseAdapter() {
            public int getCount() { return images.size(); }
            public Object getItem(int position) { return images.get(position); }
            public long getItemId(int position) { return position; }

            public View getView(int position, View convertView, ViewGroup parent) {
                FrameLayout cell = (FrameLayout) convertView;
                if (cell == null) {
                    cell = new FrameLayout(ImageGridActivity.this);
                    ImageView iv = new ImageView(ImageGridActivity.this);
                    iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    cell.addView(iv, new FrameLayout.LayoutParams(size, size));
                    SuperCheckBox cb = new SuperCheckBox(ImageGridActivity.this);
                    cb.setClickable(false);
                    cb.setFocusable(false);
                    cell.addView(cb, new FrameLayout.LayoutParams(-2, -2, Gravity.TOP | Gravity.END));
                }
                ImageItem item = images.get(position);
                SuperCheckBox cb = (SuperCheckBox) cell.getChildAt(1);
                cb.setVisibility(imagePicker.isMultiMode() ? View.VISIBLE : View.GONE);
                cb.setChecked(imagePicker.getSelectedImages().contains(item));
                if (imagePicker.getImageLoader() != null) {
                    imagePicker.getImageLoader().displayImage(ImageGridActivity.this, item.path, (ImageView) cell.getChildAt(0), size, size);
                }
                return cell;
            }
        });
        grid.setOnItemClickListener((parent, view, position, id) -> onImageClick(position));
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.addView(bar);
        root.addView(grid, new LinearLayout.LayoutParams(-1, 0, 1));
        setContentView(root);
        refreshOk();
        if (sourcePaths != null) {
            for (String p : sourcePaths) images.add(ImageDataSource.toItem(new File(p)));
            adapter.notifyDataSetChanged();
        } else {
            new ImageDataSource(this, null, folders -> {
                if (!folders.isEmpty()) images.addAll(folders.get(0).images);
                adapter.notifyDataSetChanged();
            });
        }
    }

    /** Multi mode toggles the image up to the limit; single mode picks it and returns at once. */
    private void onImageClick(int position) {
        ImageItem item = images.get(position);
        if (!imagePicker.isMultiMode()) {
            imagePicker.clearSelectedImages();
            imagePicker.addSelectedImageItem(position, item, true);
            // In this stub this returns at once even when cropping is on; the library opens its
            // crop screen first.
            returnSelected();
            return;
        }
        // In this stub a tap on the cell toggles the image; the library opens its preview on a tap
        // in multi mode and toggles only from the check box.
        boolean selected = imagePicker.getSelectedImages().contains(item);
        if (!selected && imagePicker.getSelectedImages().size() >= imagePicker.getSelectLimit()) {
            showToast("最多选择" + imagePicker.getSelectLimit() + "张图片");
            return;
        }
        imagePicker.addSelectedImageItem(position, item, !selected);
        adapter.notifyDataSetChanged();
        refreshOk();
    }

    private void refreshOk() {
        btnOk.setText("完成(" + imagePicker.getSelectedImages().size() + "/" + imagePicker.getSelectLimit() + ")");
    }

    private void returnSelected() {
        Intent data = new Intent();
        data.putExtra(ImagePicker.EXTRA_RESULT_ITEMS, new ArrayList<>(imagePicker.getSelectedImages()));
        setResult(ImagePicker.RESULT_CODE_ITEMS, data);
        finish();
    }
}
