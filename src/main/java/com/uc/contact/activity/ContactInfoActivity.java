/*
 * Shows one contact's details, requested from the presenter with the "userCode" extra.
 * showContactInfo stores the returned ContactInfo and fills in the views. The follow button, the
 * dial, apply and organisation handlers, and the result callbacks all read or change that stored
 * object. Whether the mobile number is shown with a dial icon or replaced by an apply button
 * depends on the empflag and execuflag strings. The follow state is kept in contactsId: null or 0
 * means not followed, and the result callbacks update it locally so that the next click toggles
 * the other way.
 */
package com.uc.contact.activity;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jakewharton.rxbinding.view.RxView;
import com.uc.contact.R;
import com.uc.contact.R2;
import com.uc.contact.bean.ContactInfo;
import com.uc.contact.bean.OrgInfo;
import com.uc.contact.common.ApplyPopupWindow;
import com.uc.contact.common.DialConfirmPopupWindow;
import com.uc.contact.presenter.ContactInfoPresenter;
import com.uc.contact.view.IContactInfoView;
import com.sydenex.base.BaseSwipeBackActivity;
import com.sydenex.base.imageloader.ImageHelper;
import com.sydenex.base.manager.Router;
import com.sydenex.base.manager.UserManager;
import com.sydenex.base.util.CommonUtils;
import com.sydenex.base.util.StatusBarUtil;

import java.io.Serializable;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.functions.Action1;

public class ContactInfoActivity extends BaseSwipeBackActivity implements IContactInfoView {

    /**
     * Read from the intent in onCreate and used only for the initial load request.
     */
    private String userCode;

    @BindView(R2.id.iv_user_avatar)
    ImageView iv_user_avatar;
    @BindView(R2.id.tv_user_name)
    TextView tv_user_name;
    @BindView(R2.id.tv_tip_0)
    TextView tv_tip_0;
    @BindView(R2.id.tv_job)
    TextView tv_job;
    @BindView(R2.id.tv_tip_4)
    TextView tv_tip_4;
    @BindView(R2.id.iv_gender)
    ImageView iv_gender;
    @BindView(R2.id.tv_tip_1)
    TextView tv_tip_1;
    @BindView(R2.id.tv_tip_2)
    TextView tv_tip_2;
    @BindView(2345)
    ScrollView scrollView;

    @BindView(R2.id.cl_1)
    ConstraintLayout cl_1;
    @BindView(R2.id.cl_2)
    ConstraintLayout cl_2;
    @BindView(R2.id.iv_dial)
    TextView iv_dial;
    @BindView(R2.id.iv_dial_2)
    ImageView iv_dial_2;
    @BindView(R2.id.tv_att)
    TextView tv_att;

    @BindView(R2.id.tv_dept)
    TextView tv_dept;

    @BindView(R2.id.tv_user_code)
    TextView tv_user_code;

    @BindView(R2.id.iv_3)
    ImageView iv_3;

    @BindView(R2.id.ll_contain)
    LinearLayout ll_contain;
    @BindView(R2.id.iv_header_bg)
    ImageView iv_header_bg;

    private ContactInfoPresenter presenter;
    /**
     * Null until showContactInfo receives a non-null object; showError leaves it null.
     */
    private ContactInfo contactInfo;

    @OnClick(R2.id.iv_dial)
    public void apply(View view) {
        // The popup passes the text the user edited to the presenter together with the contact's
        // emp code. The result comes back in onApplyVisibleResult.
        ApplyPopupWindow applyPopupWindow = new ApplyPopupWindow(this){
            @Override
            public void sendContent(String content) {
                showProgress();
                presenter.submitVisibleApply(contactInfo.getEmpCode(), content, 0);
            }
        };
        applyPopupWindow.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
        // The prefilled request text is built from the logged-in user's name and set after the
        // popup is shown.
        applyPopupWindow.setInputText("我是" + UserManager.getInstance().getUserInfo().getEmpName() + "，向您申请号码可见。");
        setWindowAlpha(0.6f);
    }

    @OnClick(R2.id.iv_dial_2)
    public void dial(View view) {
        // The confirm popup appears only when a mobile number is loaded. performDial uses
        // ACTION_DIAL, which opens the dialer with the number filled in and does not place the
        // call.
        if(contactInfo != null && !TextUtils.isEmpty(contactInfo.getMobile())) {
            DialConfirmPopupWindow dialConfirmPopupWindow = new DialConfirmPopupWindow(this, contactInfo.getMobile()) {
                @Override
                public void performDial() {
                    dialPhone(contactInfo.getMobile());
                }
            };
            dialConfirmPopupWindow.showAtLocation(view, Gravity.CENTER, 0, 0);
            setWindowAlpha(0.6f);
        }
    }

    @Override
    public void onAddFollowResult(boolean result, String tip) {
        dismissLoading();
        if(result) {
            showToast("关注成功");
            tv_att.setText("已关注");
            tv_att.setBackgroundResource(R.drawable.c_shape_common_header_bg_6);
            // Any non-zero contactsId counts as followed, both in the tv_att click handler and in
            // showContactInfo, so the next click sends removeFollow.
            contactInfo.setContactsId(100);
        } else {
            showToast("关注失败");
        }
    }

    @Override
    public void onRemoveFollowResult(boolean result, String tip) {
        dismissLoading();
        if(result) {
            showToast("取消成功");
            tv_att.setText("+关注");
            tv_att.setBackgroundResource(R.drawable.c_shape_common_header_bg_5);
            // Resetting to 0 makes the next tv_att click send addFollow.
            contactInfo.setContactsId(0);
        } else if(!TextUtils.isEmpty(tip)) {
            showToast(tip);
        }
    }


    public void dialPhone(String num) {
        Intent intent=new Intent(Intent.ACTION_DIAL, Uri.parse("tel:"+ num));
        startActivity(intent);
    }

    @OnClick(R2.id.iv_back)
    public void onBack(View view) {
        finish();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contact_info);
        ButterKnife.bind(this);
        adjustStatusBarPadding(R.id.status_height);
        StatusBarUtil.applyDarkStatusBar(this, "0");
        CommonUtils.applyWatermarkWithColor(scrollView, Color.WHITE);
        presenter = new ContactInfoPresenter(this);
        Intent intent = getIntent();
        userCode = intent.getStringExtra("userCode");
        // The progress indicator stays up until showContactInfo or showError dismisses it.
        showProgress();
        presenter.loadContactInfo(userCode);

        // A 2200 ms throttle drops repeated taps while a follow request is likely in flight.
        // setResult(1) runs on every accepted click, even before contactInfo is loaded.
        RxView.clicks(tv_att)
                .throttleFirst(2200, TimeUnit.MILLISECONDS)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        if(contactInfo != null) {
                            if(contactInfo.getContactsId() == null || contactInfo.getContactsId() == 0) {
                                presenter.addFollow(contactInfo.getEmpCode());
                            } else {
                                presenter.removeFollow(contactInfo.getEmpCode());
                            }
                        }
                        setResult(1);
                    }
                });

        bindClick(cl_2, new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                // Opens ContactNavActivity only when the organisation list is loaded and
                // non-empty. The extra needs the list cast to Serializable, and that cast succeeds
                // only if the list's runtime class implements Serializable.
                if(contactInfo != null && contactInfo.getOrgFullIdList() != null && contactInfo.getOrgFullIdList().size() > 0) {
                    List<OrgInfo> orgFullIdList = contactInfo.getOrgFullIdList();
                    Intent intent = new Intent(ContactInfoActivity.this, ContactNavActivity.class);
                    intent.putExtra("orgFullIdList", (Serializable) orgFullIdList);
                    startActivity(intent);

                }
            }
        });
    }

    @Override
    public void showContactInfo(ContactInfo info) {
        dismissLoading();
        // A null info only hides the progress indicator, and the views keep their layout defaults.
        if(info != null) {
            contactInfo = info;
            ImageHelper.getInstance().loadWithError(this, iv_user_avatar, info.getAvatar(), R.drawable.headportrait_new_bg);
            // The avatar opens the image browser only when an avatar URL exists. The browser
            // receives a one-element array and starting index 0.
            if(!TextUtils.isEmpty(info.getAvatar())) {
                RxView.clicks(iv_user_avatar)
                        .throttleFirst(2200, TimeUnit.MILLISECONDS)
                        .subscribe(new Action1<Void>() {
                            @Override
                            public void call(Void aVoid) {
                                String[] imgArray = {info.getAvatar()};
                                Intent intent = new Intent(ContactInfoActivity.this, Router.getRouterClass("ImageBrowserActivity"));
                                intent.putExtra("index", 0);
                                intent.putExtra("imageList", imgArray);
                                startActivity(intent);
                            }
                        });
            }
            tv_user_name.setText(info.getEmpName());
            tv_tip_0.setText(info.getTypeName());
            // The job line prefers hrEmpCode and falls back to empCode when hrEmpCode is empty.
            if(!TextUtils.isEmpty(info.getHrEmpCode())) {
                tv_job.setText(String.format("%s%s", "员工工号  ", info.getHrEmpCode()));
            } else {
                tv_job.setText(String.format("%s%s", "员工工号  ", info.getEmpCode()));
            }
            tv_tip_4.setText(TextUtils.isEmpty(info.getOrgName()) ? "暂无" : info.getOrgName());
            // "1" and "2" select the two gender icons; an empty value or any other value hides the
            // icon.
            if(TextUtils.isEmpty(info.getSex())) {
                iv_gender.setVisibility(View.GONE);
            } else {
                if("1".equals(info.getSex())) {
                    iv_gender.setVisibility(View.VISIBLE);
                    iv_gender.setImageResource(R.drawable.icon_gender_nan);
                } else if("2".equals(info.getSex())) {
                    iv_gender.setVisibility(View.VISIBLE);
                    iv_gender.setImageResource(R.drawable.icon_gender_nv);
                } else {
                    iv_gender.setVisibility(View.GONE);
                }
            }
            // When empflag is "1", execuflag decides. "1" shows the number and the dial icon. "0"
            // shows the apply button marked as already applied, with the privacy tip. Any other
            // value shows the apply button with its layout text. When empflag is not "1", the
            // number is always shown.
            if("1".equals(info.getEmpflag())) {
                if("1".equals(info.getExecuflag())) {
                    iv_dial_2.setVisibility(View.VISIBLE);
                    iv_dial.setVisibility(View.GONE);
                    tv_tip_1.setText(info.getMobile());
                } else if("0".equals(info.getExecuflag())) {
                    iv_dial.setVisibility(View.VISIBLE);
                    iv_dial_2.setVisibility(View.GONE);
                    iv_dial.setText("已申请");
                    tv_tip_1.setText("隐私保护，请申请号码可见");
                } else {
                    iv_dial_2.setVisibility(View.GONE);
                    iv_dial.setVisibility(View.VISIBLE);
                    tv_tip_1.setText("隐私保护，请申请号码可见");
                }
            } else {
                iv_dial_2.setVisibility(View.VISIBLE);
                iv_dial.setVisibility(View.GONE);
                tv_tip_1.setText(info.getMobile());
            }
            tv_tip_2.setText(TextUtils.isEmpty(info.getEmail()) ? "暂无": info.getEmail());
            // Uses the same rule as the tv_att click handler, so the label matches the action the
            // next click will send.
            if(info.getContactsId() != null && info.getContactsId() != 0) {
                tv_att.setText("已关注");
                tv_att.setBackgroundResource(R.drawable.c_shape_common_header_bg_6);
            } else {
                tv_att.setText("+关注");
                tv_att.setBackgroundResource(R.drawable.c_shape_common_header_bg_5);
            }
        }
    }

    @Override
    public void showError(String error) {
        // Only the progress indicator is hidden. contactInfo stays null, so the handlers that
        // check it do nothing.
        dismissLoading();
    }

    @Override
    public void onApplyVisibleResult(boolean result, String tip, Integer status) {
        // A success always marks the button as applied. With status 2 the number is shown at once
        // and the apply button is swapped for the dial icon, provided the contact is loaded. Any
        // other status only shows the success toast.
        dismissLoading();
        if(result) {
            iv_dial.setText("已申请");
            if(status != null && status == 2) {
                if(contactInfo != null) {
                    tv_tip_1.setText(contactInfo.getMobile());
                    iv_dial.setVisibility(View.GONE);
                    iv_dial_2.setVisibility(View.VISIBLE);
                }
            } else {
                showToast("申请成功");
            }
        } else {
            showToast("申请失败");
        }
    }
}
