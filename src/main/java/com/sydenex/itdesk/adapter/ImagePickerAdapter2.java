/*
 * Grid adapter for picked images that shows every cell in view-only form. Resource-id entries get
 * the camera tile, and path entries get an image loaded through ImageHelper with the delete icon
 * hidden. Like ImagePickerAdapter, it inflates a new cell on each call and returns it unfilled
 * while MyGridView is measuring.
 */
package com.sydenex.itdesk.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.sydenex.base.imageloader.ImageHelper;
import com.sydenex.itdesk.MyGridView;
import com.sydenex.itdesk.R;
import com.sydenex.itdesk.common.PickerItemInfo;

import java.util.ArrayList;

public class ImagePickerAdapter2 extends BaseAdapter {
	private final ArrayList<PickerItemInfo> items;
	private final Context context;
	
	public ImagePickerAdapter2(ArrayList<PickerItemInfo> items, Context context, boolean readOnly, boolean showThumbnail) {
		this.items = items;
		this.context = context;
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
	
	@Override
	public int getItemViewType(int position) {
		// Type 0 is a resource-id entry and type 1 is a file path; getView branches on this.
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
		// During a measure pass only the cell size matters, so image loading is left for the call
		// made at layout time.
		if (parent instanceof MyGridView && ((MyGridView) parent).measuring) return root;
		if (getItemViewType(position) == 1) {
			ImageView iv_image = root.findViewById(R.id.iv_image);
			ImageView iv_delete = root.findViewById(R.id.iv_delete);
			ImageHelper.getInstance().load(context, iv_image, info.getPath());
			// The delete icon is hidden, so a tap cannot reach the click listener set below.
			iv_delete.setVisibility(View.GONE);
			iv_delete.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					removeItem(position);
				}
			});
		}
		return root;
	}
}
