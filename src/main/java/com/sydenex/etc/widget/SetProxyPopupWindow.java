/*
 * A popup for choosing a proxy from searched contacts and submitting the choice. Pressing Enter in
 * the text field searches from page 1. Results fill a paged list whose load-more calls fetch the
 * following pages, and tapping a row fills the field, loads the avatar and records the selected
 * contact. The authorize button posts that contact with the current user's codes; on success it
 * dismisses the popup and hands the contact to applyProxy. The text watcher, the row click and the
 * authorize check all share selectedContact and proxyFixed, and an existing proxy passed in starts
 * the popup in the fixed state.
 */
package com.sydenex.etc.widget;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.sydenex.base.BaseActivity;
import com.sydenex.base.comm.ApiBuild;
import com.sydenex.base.imageloader.ImageHelper;
import com.sydenex.base.manager.UserManager;
import com.sydenex.base.service.DisposableHolder;
import com.sydenex.base.service.ServiceHolder;
import com.sydenex.base.util.CommonUtils;
import com.sydenex.etc.R;
import com.sydenex.etc.R2;
import com.sydenex.etc.adapter.ContactAdapter;
import com.sydenex.etc.bean.ContactInfo;
import com.sydenex.etc.bean.EtcDataInfo;
import com.sydenex.etc.bean.UserExtraInfo;
import com.sydenex.etc.service.API;

import io.reactivex.functions.Consumer;

import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 设置代理人
 */
public class SetProxyPopupWindow extends PopupWindow implements BaseQuickAdapter.OnItemChildClickListener, BaseQuickAdapter.RequestLoadMoreListener {

    @BindView(R2.id.rv)
    RecyclerView recyclerView;
    @BindView(R2.id.et_proxy)
    EditText et_proxy;
    @BindView(R2.id.iv_proxy_avatar)
    ImageView iv_proxy_avatar;

    private final BaseActivity activity;
    private final ContactAdapter adapter;
    private ContactInfo selectedContact;
    /**
     * The next page to request; Enter resets it to 1, and it advances only after a successful
     * response.
     */
    protected int page = 1;
    private long lastClickTime;
    private boolean proxyFixed; // 显示的是已设置的代理人，尚未重新选择

    public SetProxyPopupWindow(BaseActivity activity, UserExtraInfo userExtraInfo) {
        this.activity = activity;
        View view = activity.getLayoutInflater().inflate(R.layout.pop_proxy, null);
        setContentView(view);
        ButterKnife.bind(this, view);
        // The width is 85 percent of the screen width, e.g. 918 px on a 1080 px screen.
        setWidth((int) (CommonUtils.getScreenWidth(activity) * 0.85f));
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        // Outside touches do not close the popup; skip and a successful authorization call
        // dismiss.
        setOutsideTouchable(false);
        setBackgroundDrawable(new ColorDrawable(Color.parseColor("#FFFFFFFF")));
        setAnimationStyle(R.style.reportCommentAnim);
        activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                activity.setWindowAlpha(1f);
                // Requests are started with this window passed to ApiBuild.of, and the same window
                // is passed here to dispose.
                DisposableHolder.getInstance().dispose(SetProxyPopupWindow.this);
            }
        });
        adapter = new ContactAdapter();
        this.et_proxy.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only the key-down of Enter searches, so one press searches once; returning false
                // lets the field still handle the key.
                if (event.getKeyCode() == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {
                    page = 1;
                    searchContacts(et_proxy.getText().toString());
                }
                return false;
            }
        });
        this.et_proxy.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Any change to the text, including the setText calls in this class, clears the
                // fixed state.
                proxyFixed = false;
                if (selectedContact != null) { // editing the text cancels the selection
                    selectedContact = null;
                    iv_proxy_avatar.setImageResource(R.drawable.b_headportrait_bg);
                    // Clearing the text fires this watcher again, but selectedContact is already
                    // null by then, so the nesting stops there.
                    et_proxy.setText("");
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        recyclerView.setAdapter(adapter);
        adapter.setOnItemChildClickListener(this);
        adapter.setLoadMoreView(new ELoadMoreView());
        adapter.setOnLoadMoreListener(this, recyclerView);

        // show the proxy already set
        if (userExtraInfo != null && !TextUtils.isEmpty(userExtraInfo.getSubAgent())) {
            // The text is set before selectedContact and proxyFixed, because the watcher resets
            // them on each change; the format is filled with name, organization and sub-agent
            // code.
            et_proxy.setText(Html.fromHtml(String.format(activity.getResources().getString(R.string.proxy), userExtraInfo.getAgentName(), userExtraInfo.getAgentOrg(), userExtraInfo.getSubAgent())));
            et_proxy.setSelection(et_proxy.getText().length());
            // This contact carries only the name, and authorization refuses it while proxyFixed is
            // true.
            selectedContact = new ContactInfo();
            selectedContact.setEmpName(userExtraInfo.getAgentName());
            ImageHelper.getInstance().loadCircle(activity, iv_proxy_avatar, userExtraInfo.getAgentPhoto(), com.sydenex.base.R.drawable.b_headportrait_bg);
            proxyFixed = true;
        }
    }

    @OnClick(R2.id.tv_authorization)
    public void onAuthorization(View view) {
        // Taps within 2000 ms of the last accepted tap are ignored: after a tap accepted at 1000,
        // a tap at 2500 is dropped and one at 3100 goes through.
        if (System.currentTimeMillis() - lastClickTime < 2000) return;
        lastClickTime = System.currentTimeMillis();
        // A pre-set proxy that has not been chosen again counts as no choice.
        if (selectedContact == null || proxyFixed) {
            activity.showToast("请选择代理人");
        } else {
            JSONObject obj = new JSONObject();
            try {
                obj.put("empCode", selectedContact.getEmpCode());
                // The current user's employee code fills both operateId and managerCode.
                obj.put("operateId", UserManager.getInstance().getUserInfo().getEmpCode());
                obj.put("managerCode", UserManager.getInstance().getUserInfo().getEmpCode());
                obj.put("operateOrg", UserManager.getInstance().getUserInfo().getOrgId());
            } catch (JSONException e) {
                // A JSON failure is only printed, and the request is still sent.
                e.printStackTrace();
            }
            RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), obj.toString());
            ApiBuild.of(this).subscribeWithErrorCallback(ServiceHolder.getService(API.class).setProxy(requestBody), new Consumer<EtcDataInfo>() {
                @Override
                public void accept(EtcDataInfo etcData) throws Exception {
                    // The server message is shown whatever the outcome; only success closes the
                    // popup.
                    Toast.makeText(activity, etcData.getMsg(), Toast.LENGTH_SHORT).show();
                    if (etcData.isSuccess()) {
                        dismiss();
                        // dismiss runs first, so applyProxy is called with the popup already
                        // closed.
                        applyProxy(selectedContact);
                    }
                }
            }, new Consumer<Throwable>() {
                @Override
                public void accept(Throwable throwable) throws Exception {
                    Toast.makeText(activity, "授权失败", Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // INVISIBLE hides the list but keeps its space, unlike the GONE used when a search finds
        // nothing.
        recyclerView.setVisibility(View.INVISIBLE);
        et_proxy.setText(Html.fromHtml(String.format(activity.getResources().getString(R.string.proxy), this.adapter.getData().get(position).getEmpName(), this.adapter.getData().get(position).getOrgName(), this.adapter.getData().get(position).getEmpCode())));
        ImageHelper.getInstance().loadCircle(activity, iv_proxy_avatar, this.adapter.getData().get(position).getAvatar(), com.sydenex.base.R.drawable.b_headportrait_bg);
        // Recorded after setText so that this text change cannot clear it.
        selectedContact = this.adapter.getData().get(position);
        et_proxy.setSelection(et_proxy.getText().length());
        proxyFixed = false;
    }

    @Override
    public void onLoadMoreRequested() {
        // Uses the current text and the page counter left by the last response, so it fetches the
        // next page of the same query while the text is unchanged.
        searchContacts(et_proxy.getText().toString());
    }

    @OnClick(R2.id.tv_skip)
    public void onSkip(View view) {
        dismiss();
    }

    private void searchContacts(String userCode) {
        JSONObject obj = new JSONObject();
        try {
            obj.put("empCode", UserManager.getInstance().getUserInfo().getEmpCode());
            obj.put("currentPage", page);
            obj.put("pageSize", 10);
            obj.put("userCode", userCode);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), obj.toString());
        ApiBuild.of(this).subscribeWithErrorCallback(ServiceHolder.getService(API.class).searchPerson(requestBody), new Consumer<EtcDataInfo<List<ContactInfo>>>() {
            @Override
            public void accept(EtcDataInfo<List<ContactInfo>> dataInfo) throws Exception {
                // The first page replaces the list; later pages are appended.
                if (page == 1) { // reset
                    adapter.setNewData(dataInfo.getRows());
                    if (dataInfo.getRows().size() == 0) { // not found
                        Toast.makeText(activity, "未查询到该员工信息", Toast.LENGTH_SHORT).show();
                        recyclerView.setVisibility(View.GONE);
                    }
                } else {
                    adapter.addData(dataInfo.getRows());
                }
                if (dataInfo.getRows() != null && dataInfo.getRows().size() > 0) {
                    recyclerView.setVisibility(View.VISIBLE);
                    // A page of fewer than 10 rows ends paging: 23 matches arrive as 10, 10 and 3,
                    // and the third page ends it.
                    if (dataInfo.getRows().size() < 10) {
                        adapter.loadMoreEnd();
                    } else {
                        adapter.loadMoreComplete();
                    }
                } else {
                    adapter.loadMoreEnd();
                }
                // Advanced after every successful response, even an empty one.
                page++;
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                Toast.makeText(activity, "未查询到该员工信息", Toast.LENGTH_SHORT).show();
                // The page is not advanced on failure, so a retry requests the same page.
                adapter.loadMoreFail();
            }
        });
    }

    /**
     * Empty here; the authorized contact has an effect only where a subclass overrides this.
     */
    public void applyProxy(ContactInfo contactInfo) {

    }
}
