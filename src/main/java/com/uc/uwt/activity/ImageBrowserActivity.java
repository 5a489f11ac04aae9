/*
 * Shows a full-screen, swipeable gallery of image paths or URLs passed in the launching intent,
 * with a row of dots marking the current page. onCreate reads the extras, builds the dots and
 * installs the inner pager adapter. The adapter's instantiateItem builds each page and loads its
 * image either through ImageUtil or through the shared image helper. The isLocal flag, the URL
 * array, screenWidth and the single popupWindow field are shared between onCreate and the
 * adapter's listeners. For remote images, a long press opens a bottom popup whose save action
 * fetches the bitmap and writes it to external storage through saveBitmap.
 */
package com.uc.uwt.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.uc.uwt.R;
import com.sydenex.base.BaseActivity;
import com.sydenex.base.comm.UPhotoView;
import com.sydenex.base.imageloader.IImageLoadListener;
import com.sydenex.base.imageloader.ImageHelper;
import com.sydenex.base.util.CommonUtils;
import com.sydenex.base.util.MD5;
import com.sydenex.licence.common.ImageUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import pub.devrel.easypermissions.EasyPermissions;

public class ImageBrowserActivity extends BaseActivity {

    /**
     * Paths or URLs from the "imageList" extra, with one pager page and one dot per entry, so its
     * length drives both getCount and addIndicators.
     */
    private String[] imageUrls;
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    @BindView(R.id.tip_layout)
    LinearLayout linearLayout;
    /**
     * Position of the highlighted dot. onPageSelected greys this dot before lighting the new one,
     * so it must always hold the last selected page.
     */
    private int currentIndex;
    /**
     * Read once in onCreate and used as the save popup's width, so the popup spans the screen.
     */
    private int screenWidth;
    /**
     * Holds only the most recently created save popup. A tap on a page dismisses it if it is
     * showing, instead of closing the activity.
     */
    private PopupWindow popupWindow;
    /**
     * Comes from the "isLocal" extra and defaults to false. When true, images load through
     * ImageUtil and there is no long-press save menu.
     */
    private boolean isLocal;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setFlags hides the status bar, and requestWindowFeature has to run before
        // setContentView, which Android requires for window features.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_image_browser);
        // Fills the @BindView fields, so viewPager and linearLayout can be used only after this
        // call.
        ButterKnife.bind(this);
        Intent intent = getIntent();
        isLocal = intent.getBooleanExtra("isLocal",false);
        // Without an "imageList" extra, no adapter or dots are set up, but the activity stays
        // open.
        if (intent.hasExtra("imageList")) {
            int index = intent.getIntExtra("index", 0);
            imageUrls = intent.getStringArrayExtra("imageList");
            // A null or empty list closes the activity at once, before any adapter is created.
            if (imageUrls == null || imageUrls.length == 0) {
                finish();
                return;
            }
            // A single image needs no page dots, so the indicator row is hidden, although
            // addIndicators still fills it.
            if (imageUrls.length == 1)
            {
                linearLayout.setVisibility(View.GONE);
            }
            viewPager.setAdapter(new ImageBrowserAdapter());
            // Example: index 2 of 5 opens on the third image, and currentIndex starts at 2 so the
            // first page change greys the correct dot.
            viewPager.setCurrentItem(index);
            currentIndex = index;
            viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

                @Override
                public void onPageSelected(int arg0) {
                    // Greys the previously selected dot, then lights the newly selected one. Dots
                    // are added in page order, so child i belongs to page i.
                    linearLayout.getChildAt(currentIndex).setBackgroundDrawable(getResources()
                            .getDrawable(R.mipmap.dian_hui));
                    linearLayout.getChildAt(arg0).setBackgroundDrawable(getResources().getDrawable(
                            R.mipmap.dian_hong));
                    currentIndex = arg0;
                }

                @Override
                public void onPageScrolled(int arg0, float arg1, int arg2) {

                }

                @Override
                public void onPageScrollStateChanged(int arg0) {

                }
            });
            addIndicators(index);
        }
        screenWidth = CommonUtils.getScreenWidth(this);
    }

    /**
     * Adds one dot per image to the tip layout, red at the start index and grey elsewhere. Each
     * dot is a 6 dp square with 4 dp margins on both sides, so successive dots start 14 dp apart.
     */
    private void addIndicators(int index) {
        // 装载指示器
        for (int i = 0; i < imageUrls.length; i++) {
            View view = getLayoutInflater().inflate(R.layout.item_tip, null);
            view.setBackgroundDrawable(getResources().getDrawable(i == index ? R.mipmap.dian_hong :
                    R.mipmap.dian_hui));
            LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(
                    CommonUtils.dpToPx(this, 6.0f), CommonUtils.dpToPx(this, 6.0f));
            linearParams.leftMargin = CommonUtils.dpToPx(this, 4.0f);
            linearParams.rightMargin = CommonUtils.dpToPx(this, 4.0f);
            linearLayout.addView(view, linearParams);
        }
    }

    /**
     * Pages are the inflated views themselves. instantiateItem adds each one to the container and
     * returns it, which is why isViewFromObject compares by identity and destroyItem casts the key
     * back to a View.
     */
    private class ImageBrowserAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return imageUrls.length;
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            return arg0 == arg1;
        }

        /**
         * Builds the page for one position. position is final, so the tap, long-press and Glide
         * callbacks load and save this page's own entry.
         */
        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            View v = getLayoutInflater().inflate(R.layout.item_image_browser_pager, null);
            final UPhotoView myZoomPicView = (UPhotoView)v.findViewById(R.id.zoompicview);
            View progressBar = v.findViewById(R.id.progress);
            // The image view fits the picture centred, allows a maximum scale of 2.5 and accepts
            // long clicks for the save menu.
            myZoomPicView.enable();
            myZoomPicView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            myZoomPicView.setMaxScale(2.5f);
            myZoomPicView.setLongClickable(true);
            // A tap first closes an open save popup, and only when none is showing does it close
            // the whole browser.
            myZoomPicView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (popupWindow != null && popupWindow.isShowing()) {
                        popupWindow.dismiss();
                    } else {
                        finish();
                    }
                }
            });
            // Only remote entries (isLocal false) get the long-press save menu.
            if (!isLocal) {
                myZoomPicView.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
                    public boolean onLongClick(View v) {
                        // On API levels above 15, storage access is checked first. If either
                        // permission is missing, a request is made with code 10086 and no popup
                        // appears, so the user must long-press again after granting.
                        if (Build.VERSION.SDK_INT > 15) {
                            String[] permissons = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
                            if (!EasyPermissions.hasPermissions(ImageBrowserActivity.this, permissons)) {
                                EasyPermissions.requestPermissions(getAppCompatActivity(), "需要访问手机存储权限！", 10086, permissons);
                                return false;
                            }
                        }
                        // A new popup is created on every long press and stored in the shared
                        // field, so the tap handler and the cancel button act on the latest one.
                        popupWindow = new PopupWindow(ImageBrowserActivity.this);
                        View view = getLayoutInflater().inflate(R.layout.item_popupwindows, null);
                        final TextView takePhoto = (TextView)view.findViewById(R.id.item_popupwindows_TextView2);
                        final TextView cancel = (TextView)view.findViewById(R.id.item_popupwindows_TextView3);
                        cancel.setOnClickListener(new View.OnClickListener() {
                            public void onClick(View v) {
                                popupWindow.dismiss();
                            }
                        });
                        takePhoto.setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                popupWindow.dismiss();
                                // Loads this page's entry again as a Bitmap through Glide, and the
                                // save steps run in onResourceReady once the bitmap is available.
                                Glide.with(ImageBrowserActivity.this)
                                        .load(imageUrls[position])
                                        .asBitmap()
                                        .into(new SimpleTarget<Bitmap>() {
                                            @Override
                                            public void onResourceReady(Bitmap resource, GlideAnimation<? super
                                                    Bitmap> glideAnimation) {
                                                // The target folder is "uwt" under the external
                                                // storage root, created together with any missing
                                                // parents.
                                                String url = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "uwt";
                                                File file = new File(url);
                                                if (!file.exists()) {
                                                    file.mkdirs();
                                                }
                                                String urlStr = imageUrls[position];
                                                // The file name is the MD5 of the URL plus the URL's
                                                // text from its last dot, so ".../a.png" becomes
                                                // "<md5>.png", or ".jpg" when the last path segment
                                                // has no dot. The same URL always maps to the same
                                                // file.
                                                int dot = urlStr.lastIndexOf('.');
                                                String name = MD5.md5(urlStr) + (dot > urlStr.lastIndexOf('/')
                                                        ? urlStr.substring(dot) : ".jpg");
                                                File imageFile = new File(file.getPath() + File.separator + name);
                                                // A file already present for this URL is reported as
                                                // saved without being written again.
                                                if (imageFile.exists()) {
                                                    runOnUiThread(new Runnable() {
                                                        @Override
                                                        public void run() {
                                                            showToast("保存成功");
                                                        }
                                                    });
                                                    return;
                                                }
                                                // Each outcome posts its toast through
                                                // runOnUiThread.
                                                if (saveBitmap(ImageBrowserActivity.this, resource, imageFile.getPath())) {
                                                    runOnUiThread(new Runnable() {
                                                        @Override
                                                        public void run() {
                                                            showToast("保存成功");
                                                        }
                                                    });
                                                } else {
                                                    runOnUiThread(new Runnable() {
                                                        @Override
                                                        public void run() {
                                                            showToast("保存失败");
                                                        }
                                                    });
                                                }
                                            }
                                        });
                            }
                        });
                        popupWindow.setContentView(view);
                        // A transparent background together with outside-touchable lets a touch
                        // outside the popup close it.
                        popupWindow.setBackgroundDrawable(new ColorDrawable(0));
                        popupWindow.setOutsideTouchable(true);
                        popupWindow.setTouchable(true);
                        popupWindow.setWidth(screenWidth);
                        // Shown at the bottom of the page view at full screen width. Returning
                        // false means the long press is not reported as consumed.
                        popupWindow.showAtLocation(myZoomPicView, Gravity.BOTTOM, 0, 0);
                        return false;
                    }
                });
            }
            // The spinner stays visible until the remote loader reports either success or failure.
            progressBar.setVisibility(View.VISIBLE);
            if (isLocal)
            {
                ImageUtil.loadImage(ImageBrowserActivity.this,imageUrls[position],myZoomPicView);
            }
            else {
                ImageHelper.getInstance().loadWithListener(getAppCompatActivity(), myZoomPicView, imageUrls[position], new IImageLoadListener() {
                    @Override
                    public void onLoadFailed() {
                        progressBar.setVisibility(View.GONE);
                    }

                    @Override
                    public void onResourceReady(final Drawable drawable) {
                        // Images taller than 7000 px take the scaling branch, and smaller ones
                        // only hide the spinner.
                        if (drawable != null && drawable.getIntrinsicHeight() > 7000) {
                            // Scale very tall images down to a height of 7000 px off the UI thread
                            new Thread() {
                                @Override
                                public void run() {
                                    super.run();
                                    // The scale keeps the aspect ratio: a 1000 x 14000 image gives
                                    // sc 0.5 and width 500, so it is resized to 500 x 7000.
                                    float sc = 7000f / drawable.getIntrinsicHeight();
                                    final int width = (int)(sc * drawable.getIntrinsicWidth());
                                    drawable.setBounds(0, 0, width, 7000);
                                    final Drawable d =
                                            CommonUtils.resizeDrawable(drawable, width, 7000);
                                    // The resized drawable is set and the spinner hidden back on
                                    // the UI thread, since views may only be changed there.
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            myZoomPicView.setImageDrawable(d);
                                            progressBar.setVisibility(View.GONE);
                                        }
                                    });
                                }
                            }.start();
                        } else {
                            progressBar.setVisibility(View.GONE);
                        }
                    }
                });
            }
            // The page must be in the container before it is returned, or ViewPager has nothing to
            // show for this position.
            container.addView(v);
            return v;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View)object);
        }
    }


    /**
     * Writes the bitmap as a JPEG at quality 60 to the path name, whatever its extension, then
     * registers it with MediaStore and broadcasts a media-scan request for the file. It returns
     * the result of compress, or false after an IOException. name must contain a dot, because the
     * text from its last dot becomes the MediaStore title; without one, substring(-1) throws an
     * exception that is not caught here.
     */
    public static boolean saveBitmap(Context context, Bitmap bitmap, String name) {
        boolean isSave = false;
        File file = new File(name);
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(file);
            isSave = bitmap.compress(Bitmap.CompressFormat.JPEG, 60, fos);
            fos.flush();
            fos.close();
            String tail = name.substring(name.lastIndexOf('.'));
            // The MediaStore insert runs even when compress returned false. It can throw
            // FileNotFoundException, which the IOException handler catches.
            MediaStore.Images.Media.insertImage(context.getContentResolver(),
                    file.getAbsolutePath(), tail, "uct");
            Uri localUri = Uri.fromFile(file);
            Intent localIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, localUri);
            context.sendBroadcast(localIntent);
        } catch (IOException e) {
            e.printStackTrace();
            isSave = false;
        }

        return isSave;
    }
}
