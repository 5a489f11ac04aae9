/*
 * Builds and shows a MaterialDialog that holds a title bar, a vertical RecyclerView driven by the
 * caller's adapter and a confirm button labelled with the caller's text. The close icon always
 * dismisses the dialog. The confirm button passes the dialog to the callback and leaves dismissal
 * to it, or simply dismisses when no callback is given. The title bar is hidden when the title is
 * blank.
 */
package com.uc.uwt.dialog;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.uc.uwt.R;
import com.uc.uwt.utils.StringUtil;
import com.uc.uwt.widget.ItemDecoration;

public class DialogUtil {

	public static void showListDialog(final Activity activity, final String title, String actionText, BaseQuickAdapter adapter, final YmDialogListener callBack){
		final MaterialDialog.Builder builder = new MaterialDialog.Builder(activity);
		builder.customView(R.layout.dialog_list_show, false);

		// The dialog is built before any lookups because getCustomView returns the inflated custom
		// layout of the built dialog.
		final MaterialDialog dialog = builder.build();
		View viewRoot = dialog.getCustomView();

		RelativeLayout chooseTitle = (RelativeLayout) viewRoot.findViewById(R.id.chooseTitle);
		TextView titleText = (TextView) viewRoot.findViewById(R.id.title);
		titleText.setText(title);

		RecyclerView recyclerView = (RecyclerView) viewRoot.findViewById(R.id.recycler_view);
		LinearLayoutManager recyclerViewLayoutManager = new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false);
		recyclerView.setLayoutManager(recyclerViewLayoutManager);
		recyclerView.setAdapter(adapter);
		ItemDecoration itemDecoration = new ItemDecoration(1);
		itemDecoration.setDividerColor(activity.getResources().getColor(R.color.btn_line));
		recyclerView.addItemDecoration(itemDecoration);

		ImageView close = (ImageView) dialog.getCustomView().findViewById(R.id.menu_close);
		final TextView tvConfirm = (TextView) dialog.getCustomView().findViewById(R.id.confirm);
		View.OnClickListener mClickListener = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Both buttons share this listener and are told apart by identity. With a non-null
				// callback, confirm returns without dismissing, so the callback must close the
				// dialog itself.
				if (v == tvConfirm){
					if (callBack!=null){
						callBack.onAction(dialog);
						return;
					}
				}
				dialog.dismiss();
			}
		};
		close.setOnClickListener(mClickListener);
		tvConfirm.setOnClickListener(mClickListener);
		tvConfirm.setText(actionText);
		// The blank check runs after the title text is set, so a hidden bar still holds the given
		// title.
		if (StringUtil.isBlank(title)){
			chooseTitle.setVisibility(View.GONE);
		}
		dialog.show();
	}
}
