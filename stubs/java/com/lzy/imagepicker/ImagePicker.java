// Stand-in for lzy ImagePicker: picker settings, the shared selection and the camera hand-off (not served by the registry).
package com.lzy.imagepicker;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.loader.ImageLoader;
import com.lzy.imagepicker.view.CropImageView;

import java.io.File;
import java.util.ArrayList;

public class ImagePicker {
    public static final int REQUEST_CODE_TAKE = 1001;
    public static final int REQUEST_CODE_CROP = 1002;
    public static final int REQUEST_CODE_PREVIEW = 1003;
    public static final int RESULT_CODE_ITEMS = 1004;
    public static final int RESULT_CODE_BACK = 1005;
    public static final String EXTRA_RESULT_ITEMS = "extra_result_items";
    public static final String EXTRA_SELECTED_IMAGE_POSITION = "selected_image_position";
    public static final String EXTRA_IMAGE_ITEMS = "extra_image_items";
    public static final String EXTRA_FROM_ITEMS = "extra_from_items";

    private static ImagePicker instance;
    private ImageLoader imageLoader;
    private boolean multiMode = true;
    private boolean crop = true;
    private boolean showCamera = true;
    private boolean saveRectangle;
    private int selectLimit = 9;
    private int focusWidth = 280;
    private int focusHeight = 280;
    private int outPutX = 800;
    private int outPutY = 800;
    private CropImageView.Style style = CropImageView.Style.RECTANGLE;
    private File takeImageFile;
    private ArrayList<ImageItem> selectedImages = new ArrayList<>();

    public static synchronized ImagePicker getInstance() {
        if (instance == null) instance = new ImagePicker();
        return instance;
    }

    public ImageLoader getImageLoader() { return imageLoader; }
    public void setImageLoader(ImageLoader imageLoader) { this.imageLoader = imageLoader; }
    public boolean isMultiMode() { return multiMode; }
    public void setMultiMode(boolean multiMode) { this.multiMode = multiMode; }
    public boolean isCrop() { return crop; }
    public void setCrop(boolean crop) { this.crop = crop; }
    public boolean isShowCamera() { return showCamera; }
    public void setShowCamera(boolean showCamera) { this.showCamera = showCamera; }
    public void setSaveRectangle(boolean saveRectangle) { this.saveRectangle = saveRectangle; }
    public int getSelectLimit() { return selectLimit; }
    public void setSelectLimit(int selectLimit) { this.selectLimit = selectLimit; }
    public void setStyle(CropImageView.Style style) { this.style = style; }
    public void setFocusWidth(int focusWidth) { this.focusWidth = focusWidth; }
    public void setFocusHeight(int focusHeight) { this.focusHeight = focusHeight; }
    public void setOutPutX(int outPutX) { this.outPutX = outPutX; }
    public void setOutPutY(int outPutY) { this.outPutY = outPutY; }
    public File getTakeImageFile() { return takeImageFile; }
    public ArrayList<ImageItem> getSelectedImages() { return selectedImages; }

    public void clearSelectedImages() {
        if (selectedImages != null) selectedImages.clear();
    }

    public void addSelectedImageItem(int position, ImageItem item, boolean isAdd) {
        // Only edits the list; the library also tells its registered image-selected listeners of
        // the change.
        if (isAdd) selectedImages.add(item);
        else selectedImages.remove(item);
    }

    /** Asks the camera to write a new JPEG to getTakeImageFile(); the result comes back to requestCode. */
    public void takePicture(Activity activity, int requestCode) {
        File dir = activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (dir == null) dir = activity.getFilesDir();
        dir.mkdirs();
        takeImageFile = new File(dir, "IMG_" + System.currentTimeMillis() + ".jpg");
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // A file Uri, where the library passes a FileProvider Uri on Android 7 and later.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(takeImageFile));
        activity.startActivityForResult(intent, requestCode);
    }
}
