/*
 * RecyclerView adapter that shows ImageItems from the image picker, optionally preceded by a
 * camera tile, and keeps check marks in step with the picker singleton's selected list. When
 * showCamera is on, positions are shifted by one, and getItem, getItemCount and getItemViewType
 * apply that offset together. Thumbnail taps go to the OnImageItemClickListener, check-area taps
 * toggle selection under the picker's limit, and the camera tile asks for camera permission or
 * starts a capture.
 */
package com.sydenex.base.comm;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.R;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageBaseActivity;
import com.lzy.imagepicker.util.Utils;
import com.lzy.imagepicker.view.SuperCheckBox;

import java.util.ArrayList;

/**
 * 图片列表适配器，可选首项为拍照入口
 */
public class ImageRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Picker singleton. The camera flag and selected list are read from it once in the
     * constructor, so later changes are seen only through refreshSelectedImages.
     */
    private final ImagePicker imagePicker;

    /**
     * Never null after construction: null or empty input is replaced by a fresh list, otherwise
     * the caller's list is kept by reference.
     */
    private ArrayList<ImageItem> images;   //当前需要显示的所有的图片数据

    private final Activity activity;
    private final LayoutInflater inflater;
    private final int imageSize; // 每个图片条目的尺寸
    private final boolean showCamera;
    /**
     * The list object the picker returned at construction or at the last refreshSelectedImages. It
     * is used for the limit check and for the check marks.
     */
    private ArrayList<ImageItem> selectedImages;

    private OnImageItemClickListener itemClickListener;

    public ImageRecyclerAdapter(Activity activity, ArrayList<ImageItem> images) {
        this.activity = activity;
        if (images == null || images.size() == 0) {
            this.images = new ArrayList<>();
        } else {
            this.images = images;
        }
        this.imageSize = Utils.getImageItemWidth(this.activity);
        this.imagePicker = ImagePicker.getInstance();
        this.showCamera = imagePicker.isShowCamera();
        this.selectedImages = imagePicker.getSelectedImages();
        this.inflater = LayoutInflater.from(activity);
    }

    /**
     * Example with the camera on: position 0 returns null for the camera tile, and position 3
     * returns images.get(2). Without the camera, positions map directly to indexes.
     */
    public ImageItem getItem(int position) {
        if (showCamera) {
            if (position == 0) {
                return null;
            }
            return images.get(position - 1);
        } else {
            return images.get(position);
        }
    }

    @Override
    public int getItemCount() {
        // Example: 5 images with the camera on give 6 items.
        return showCamera ? images.size() + 1 : images.size();
    }

    @Override
    public int getItemViewType(int position) {
        // 0 marks the camera tile and 1 an image; onCreateViewHolder depends on these exact
        // values.
        return (showCamera && position == 0) ? 0 : 1;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof CameraViewHolder) {
            ((CameraViewHolder) holder).bind();
        } else if (holder instanceof ImageViewHolder) {
            ((ImageViewHolder) holder).bind(position);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 0) {
            return new CameraViewHolder(inflater.inflate(R.layout.adapter_camera_item, parent, false));
        }
        return new ImageViewHolder(inflater.inflate(R.layout.adapter_image_list_item, parent, false));
    }

    private class CameraViewHolder extends RecyclerView.ViewHolder {
        View cameraView;

        CameraViewHolder(View itemView) {
            super(itemView);

            cameraView = itemView;
        }

        void bind() {
            // The height is fixed to the computed item size so the tile lines up with the image
            // cells.
            cameraView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, imageSize));
            cameraView.setTag(null);
            cameraView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 已达选择上限时不再拍照
                    if (imagePicker.getSelectedImages() != null && imagePicker.getSelectedImages().size() >= imagePicker.getSelectLimit()) {
                        Toast.makeText(activity.getApplicationContext(), activity.getString(R.string.ip_select_limit, imagePicker.getSelectLimit()), Toast.LENGTH_SHORT).show();
                        return;
                    }

                    // The cast requires the host activity to be an ImageBaseActivity. The
                    // permission result arrives under request code 2, and the capture is started
                    // with request code 1001.
                    boolean bHaveCameraPermission = ((ImageBaseActivity) activity).checkPermission(android.Manifest.permission.CAMERA);
                    if (!bHaveCameraPermission) {
                        ActivityCompat.requestPermissions(activity,
                                new String[]{android.Manifest.permission.CAMERA},
                                2);
                    } else {
                        imagePicker.takePicture(activity, 1001);
                    }
                }
            });
        }
    }

    private class ImageViewHolder extends RecyclerView.ViewHolder {

        ImageView thumbView;
        View checkView;
        SuperCheckBox checkBox;
        View maskView;
        View rootView;
        /**
         * Starts at holder creation, so check taps within 600 ms of creating the holder are
         * ignored too.
         */
        long lastClickTime =  System.currentTimeMillis();

        ImageViewHolder(View itemView) {
            super(itemView);
            this.rootView = itemView;
            thumbView = (ImageView) itemView.findViewById(R.id.iv_thumb);
            maskView = itemView.findViewById(R.id.mask);
            checkView = itemView.findViewById(R.id.checkView);
            checkBox = (SuperCheckBox) itemView.findViewById(R.id.cb_check);
            itemView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, imageSize));
        }

        void bind(int position) {
            // Positions of image holders already include the camera offset, so getItem resolves
            // the right item.
            final ImageItem item = getItem(position);
            thumbView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemClickListener != null) {
                        // The listener gets the adapter position, which is one more than the index
                        // in images when the camera tile is shown.
                        itemClickListener.onItemClick(rootView, item, position);
                    }
                }
            });

            checkView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    long clickTime =  System.currentTimeMillis();
                    // Debounce: a tap within 600 ms of the last accepted one does nothing.
                    if ((clickTime - lastClickTime) < 600) {
                        return;
                    }
                    lastClickTime =  System.currentTimeMillis();
                    // The box is flipped first, and the new state is then tested against the
                    // limit.
                    checkBox.setChecked(!checkBox.isChecked());
                    int limit = imagePicker.getSelectLimit();
                    // Example: with a limit of 9 and 9 already selected, a tap that would check a
                    // tenth image is undone and a toast shows the limit.
                    if (checkBox.isChecked() && selectedImages.size() >= limit) {
                        Toast.makeText(activity.getApplicationContext(), activity.getString(R.string.ip_select_limit, limit), Toast.LENGTH_SHORT).show();
                        checkBox.setChecked(false);
                        maskView.setVisibility(View.GONE);
                    } else {
                        // On uncheck, the first selected entry with the same path is removed
                        // before the picker is told. Items are matched by path, not by identity.
                        if (imagePicker.getSelectedImages() != null && !checkBox.isChecked()) {
                            for (int i = 0; i < imagePicker.getSelectedImages().size(); i++) {
                                if (TextUtils.equals(imagePicker.getSelectedImages().get(i).path, item.path)) {
                                    imagePicker.getSelectedImages().remove(imagePicker.getSelectedImages().get(i));
                                    break;
                                }
                            }
                        }

                        // The picker receives the adapter position and whether the box is now
                        // checked.
                        imagePicker.addSelectedImageItem(position, item, checkBox.isChecked());
                        maskView.setVisibility(View.VISIBLE);
                    }
                }
            });

            if (imagePicker.isMultiMode()) {
                checkBox.setVisibility(View.VISIBLE);
                // Check marks are recomputed on every bind from selectedImages, because a recycled
                // holder still shows its previous item's state.
                boolean checked = false;
                for (ImageItem selected : selectedImages) {
                    if (TextUtils.equals(selected.path, item.path)) {
                        checked = true;
                    }
                }
                if (checked) {
                    maskView.setVisibility(View.VISIBLE);
                    checkBox.setChecked(true);
                } else {
                    maskView.setVisibility(View.GONE);
                    checkBox.setChecked(false);
                }
            } else {
                checkBox.setVisibility(View.GONE);
            }

            // The square cell size is passed as width and height; the configured loader decides
            // whether to use them.
            imagePicker.getImageLoader().displayImage(activity, item.path, thumbView, imageSize, imageSize); //显示图片
        }
    }

    @Override
    public long getItemId(int position) {
        // Ids are just positions, so every id shifts when an image is inserted at the front.
        return position;
    }

    public void setOnImageItemClickListener(OnImageItemClickListener listener) {
        this.itemClickListener = listener;
    }

    /**
     * 重新获取已选图片列表
     */
    public void refreshSelectedImages() {
        // Call this after the picker's selection list may have been replaced, so binds and the
        // limit check use the current list.
        selectedImages = imagePicker.getSelectedImages();
    }

    public void setImages(ArrayList<ImageItem> images) {
        if (images == null || images.size() == 0) {
            this.images = new ArrayList<>();
        } else {
            this.images = images;
        }
        // Unlike the constructor, this notifies the RecyclerView so the grid redraws.
        notifyDataSetChanged();
    }

    /**
     * 在列表开头插入图片
     *
     * @param item
     */
    public void addImage(ImageItem item) {
        if (images != null) {
            // The insert happens without a notify call, so the grid shows it only after the caller
            // refreshes it.
            images.add(0, item);
        }
    }

    public interface OnImageItemClickListener {

        void onItemClick(View view, ImageItem imageItem, int position);
    }

}
