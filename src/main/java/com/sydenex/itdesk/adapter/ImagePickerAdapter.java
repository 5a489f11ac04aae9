/*
 * Supplies grid cells for picked images. Entries flagged as resource ids get the camera tile
 * layout, and other entries get an image cell loaded from their file path. A fresh view is
 * inflated on every getView call. While MyGridView is measuring, the bare inflated cell is
 * returned, so no image is loaded just to size the grid. The readOnly and showThumbnail flags,
 * fixed at construction, decide whether the delete icon shows and how the image is filled.
 */
package com.sydenex.itdesk.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.sydenex.base.util.CommonUtils;
import com.sydenex.itdesk.MyGridView;
import com.sydenex.itdesk.R;
import com.sydenex.itdesk.common.PickerItemInfo;

import java.io.File;
import java.util.ArrayList;

public class ImagePickerAdapter extends BaseAdapter {
	private final ArrayList<PickerItemInfo> items;
	private final Context context;
	/**
	 * Both flags default to false when one of the shorter constructors is used.
	 */
	private boolean readOnly = false;
	private boolean showThumbnail = false;
	
	public ImagePickerAdapter(ArrayList<PickerItemInfo> items, Context context) {
		this.items = items;
		this.context = context;
	}
	
	public ImagePickerAdapter(ArrayList<PickerItemInfo> items, Context context, boolean readOnly) {
		this.items = items;
		this.context = context;
		this.readOnly = readOnly;
	}
	
	public ImagePickerAdapter(ArrayList<PickerItemInfo> items, Context context, boolean readOnly, boolean showThumbnail) {
		this.items = items;
		this.context = context;
		this.readOnly = readOnly;
		this.showThumbnail = showThumbnail;
	}
	
	@Override
	public int getCount() {
		return items.size();
	}
	
	@Override
	public Object getItem(int position) {
		return items.get(position);
	}
	
	@Override
	public long getItemId(int position) {
		return position;
	}
	
	/**
	 * 0 marks a resource-id entry (the camera tile) and 1 marks a file-path image.
	 */
	@Override
	public int getItemViewType(int position) {
		return items.get(position).isResId() ? 0 : 1;
	}
	
	public void removeItem(int position) {
	
	}
	
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final PickerItemInfo info = items.get(position);
		View root = null;
		if (getItemViewType(position) == 1) {
			root = LayoutInflater.from(context).inflate(R.layout.item_upload_images, null);
		} else {
			root = LayoutInflater.from(context).inflate(R.layout.view_picker_camera, null);
		}
		if (parent instanceof MyGridView && ((MyGridView) parent).measuring) return root;
		if (getItemViewType(position) == 1) {
			ImageView iv_image = root.findViewById(R.id.iv_image);
			ImageView iv_delete = root.findViewById(R.id.iv_delete);
			if (!readOnly) {
				Glide.with(context).load(Uri.fromFile(new File(info.getPath()))).into(iv_image);
				iv_delete.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						removeItem(position);
					}
				});
			} else {
				iv_delete.setVisibility(View.GONE);
				// The decoded thumbnail is requested at a fifth of the screen width in each
				// dimension, so a screen 1080 px wide gives 216 by 216; without showThumbnail, no
				// image is set on the read-only cell.
				if (showThumbnail) {
					int width = CommonUtils.getScreenWidth(context);
					Bitmap bitmap = CommonUtils.decodeSampledBitmap(info.getPath(), width / 5, width / 5);
					iv_image.setImageBitmap(bitmap);
				}
			}
		}
		return root;
	}
}
