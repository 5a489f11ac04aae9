/*
 * Feeds a grid of image tiles where each UploadImageInfo is either a resource tile showing the add
 * icon or a picture tile. getView inflates a new view on every call for the tile's type. While a
 * measuring MyGridView asks, it returns that view before loading anything. Otherwise editable
 * tiles load a local file with Glide and wire the delete button to removeImage. Read-only tiles
 * hide the delete button and load through ImageHelper, rounded or plain.
 */
package com.sydenex.etc.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.sydenex.base.imageloader.ImageHelper;
import com.sydenex.etc.R;
import com.sydenex.etc.bean.UploadImageInfo;
import com.sydenex.etc.widget.MyGridView;

import java.io.File;
import java.util.ArrayList;

public class ImagePickerAdapter extends BaseAdapter {

    private final ArrayList<UploadImageInfo> imageList;
    private final Context context;
    /**
     * The two-argument constructor keeps these defaults: editable tiles and rounded loading.
     */
    private boolean editable = true;
    private boolean useRoundedImage = true;

    public ImagePickerAdapter(ArrayList<UploadImageInfo> imageList, Context context) {
        this.imageList = imageList;
        this.context = context;
    }

    public ImagePickerAdapter(ArrayList<UploadImageInfo> imageList, Context context, boolean editable, boolean useRoundedImage) {
        this.imageList = imageList;
        this.context = context;
        this.editable = editable;
        this.useRoundedImage = useRoundedImage;
    }

    @Override
    public int getCount() {
        return imageList.size();
    }

    @Override
    public Object getItem(int position) {
        return imageList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Type 0 marks entries with isResId true and type 1 marks picture entries; getView branches on
     * this same split.
     */
    @Override
    public int getItemViewType(int position) {
        UploadImageInfo info = imageList.get(position);
        return info.isResId()?0:1;
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        UploadImageInfo info = imageList.get(position);
        int viewType = getItemViewType(position);
        // The view passed in is never reused, because it is overwritten by a fresh inflate for
        // either type.
        if(viewType == 1) {
            if(editable)
                view = LayoutInflater.from(context).inflate(R.layout.e_item_upload_images_2, null);
            else
                view = LayoutInflater.from(context).inflate(R.layout.e_item_upload_images, null);
        } else {
            view = LayoutInflater.from(context).inflate(R.layout.e_view_picker_camera, null);
            ImageView imageView = (ImageView) view.findViewById(R.id.iv_icon);
            imageView.setImageResource(R.drawable.user_icon_add);
        }
        // When the parent is a MyGridView with measuring set, the layout comes back bare, with no
        // image load or listener attached.
        if(parent instanceof MyGridView && ((MyGridView)parent).measuring)
            return view;
        if (viewType== 1) {
            ImageView imageView = (ImageView) view.findViewById(R.id.iv_image);
            ImageView delete = (ImageView) view.findViewById(R.id.iv_delete);
            if(editable){
                // Editable tiles treat getPath as a local file path and wrap it in a file Uri for
                // Glide.
                Glide.with(context).load(Uri.fromFile(new File(info.getPath()))).into(imageView);
                // The click passes removeImage the position captured in this getView call.
                delete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        removeImage(position);
                    }
                });
            }else {
                delete.setVisibility(View.GONE);
                // Read-only tiles hand getPath straight to ImageHelper without the file Uri
                // wrapping.
                if (useRoundedImage){
                    ImageHelper.getInstance().loadRounded(context,imageView,info.getPath());
                }else {
                    ImageHelper.getInstance().load(context,imageView,info.getPath());
                }
            }
        }
        return view;
    }

    public void removeImage(int position){

    }
}
