/*
 * Lists apps on an authorisation screen; each adapter instance works in one mode, fixed when it is
 * constructed.
 */
package com.uc.uwt.adapter;

import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.uc.uwt.R;
import com.uc.uwt.bean.AuthManageInfo;
import com.sydenex.base.imageloader.ImageHelper;

public class AuthManagerAdapter extends BaseQuickAdapter<AuthManageInfo, BaseViewHolder> {
  /**
   * A value of 1 makes the rows offer granting and show the app summary; any other value offers
   * revoking and shows who granted it, with their employee code.
   */
  private final int action;

  public AuthManagerAdapter(int action) {
    super(R.layout.item_recycler_auth_manage);
    this.action = action;
  }

  @Override
  protected void convert(BaseViewHolder helper, AuthManageInfo item) {
    // The first row hides its divider but keeps its space, because it uses INVISIBLE rather than
    // GONE.
    helper.getView(R.id.tv_split).setVisibility(helper.getAdapterPosition() == 0 ? View.INVISIBLE : View.VISIBLE);

    helper.setText(R.id.tv_action, action == 1 ? "授权" : "取消授权");
    helper.setText(R.id.tv_item_name, item.getAppName());
    helper.setText(R.id.tv_item_content, action == 1 ? item.getSummary() : String.format("授权人：%s (%s)", item.getEmpName(),
        item.getEmpCode()));
    // A grey oval is shown when the icon path fails to load.
    ImageHelper.getInstance().loadWithError(mContext, ((ImageView) helper.getView(R.id.iv_item_icon)), item.getFilePath(),
        R.drawable.oval_grey);

    helper.addOnClickListener(R.id.tv_action);
  }
}
