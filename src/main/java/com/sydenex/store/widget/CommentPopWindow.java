/*
 * A rating-and-comment popup: five star images set a score from 1 to 5, an EditText takes the
 * comment, and a label shows the typed length over 200. The constructor binds the views before
 * touching them, because the star, text and label fields stay null until ButterKnife.bind fills
 * them. Confirm sends appId, the current user's empCode, the score and the comment in one request,
 * and the popup closes only when the reply reports success.
 */
package com.sydenex.store.widget;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.sydenex.base.BaseActivity;
import com.sydenex.base.comm.ApiBuild;
import com.sydenex.base.manager.UserManager;
import com.sydenex.base.service.RequestBuild;
import com.sydenex.base.service.ServiceHolder;
import com.sydenex.base.util.CommonUtils;
import com.sydenex.store.R;
import com.sydenex.store.R2;
import com.sydenex.store.service.Api;

import java.util.Locale;

public class CommentPopWindow extends PopupWindow implements TextWatcher {

    @BindView(R2.id.iv_start_1)
    ImageView iv_start_1;
    @BindView(R2.id.iv_start_2)
    ImageView iv_start_2;
    @BindView(R2.id.iv_start_3)
    ImageView iv_start_3;
    @BindView(R2.id.iv_start_4)
    ImageView iv_start_4;
    @BindView(R2.id.iv_start_5)
    ImageView iv_start_5;
    @BindView(R2.id.et_comment)
    EditText et_comment;
    @BindView(R2.id.tv_letter_count)
    TextView tv_letter_count;

    private final BaseActivity activity;
    private final long appId;
    /**
     * Stays 0 until a star is clicked, and onConfirmClick treats 0 as not rated yet; setScore is
     * only ever called with 1 to 5.
     */
    private int score;

    public CommentPopWindow(BaseActivity activity, long appId) {
        this.activity = activity;
        this.appId = appId;
        View rootView = activity.getLayoutInflater().inflate(R.layout.pop_app_comment, null);
        // Must come before et_comment is used two lines below, since binding is what assigns that
        // field.
        ButterKnife.bind(this, rootView);
        setContentView(rootView);
        setWidth(CommonUtils.dpToPx(activity, 300.0F));
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        et_comment.addTextChangedListener(this);
    }

    @OnClick(R2.id.iv_start_1)
    public void onStart1(View view) {
        setScore(1);
    }

    @OnClick(R2.id.iv_start_2)
    public void onStart2(View view) {
        setScore(2);
    }

    @OnClick(R2.id.iv_start_3)
    public void onStart3(View view) {
        setScore(3);
    }

    @OnClick(R2.id.iv_start_4)
    public void onStart4(View view) {
        setScore(4);
    }

    @OnClick(R2.id.iv_start_5)
    public void onStart5(View view) {
        setScore(5);
    }

    @OnClick(R2.id.tv_cancel)
    public void onCancelClick(View view) {
        dismiss();
    }

    @OnClick(R2.id.tv_confirm)
    public void onConfirmClick(View view) {
        if (score == 0) {
            activity.showToast("请先评分");
            return;
        }
        RequestBuild build = RequestBuild.create();
        build.put("appId", appId);
        build.put("empCode", UserManager.getInstance().getUserInfo().getEmpCode());
        build.put("appScore", score);
        build.put("appComment", et_comment.getText().toString());
        activity.showProgress();
        // The success callback always hides the progress indicator and shows a toast, but
        // dismisses only when isSuccess is true, so a rejected comment keeps the stars and text
        // for another try; the error callback only hides the indicator and leaves the popup open.
        ApiBuild.of(this).subscribeWithErrorCallback(ServiceHolder.getService(Api.class).comment(build.build()), info -> {
            activity.dismissLoading();
            activity.showToast(info.isSuccess() ? "评论成功" : info.getMsg());
            if (info.isSuccess()) {
                dismiss();
            }
        }, e -> activity.dismissLoading());
    }

    private void setScore(int score) {
        this.score = score;
        // Selects every star below the score and deselects the rest: for score 3, indices 0 to 2
        // are selected and 3 and 4 are not, so picking a lower star clears the higher ones.
        ImageView[] stars = {iv_start_1, iv_start_2, iv_start_3, iv_start_4, iv_start_5};
        for (int i = 0; i < stars.length; i++) {
            stars[i].setSelected(i < score);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {}

    @Override
    public void afterTextChanged(Editable s) {
        // Runs after every edit; typing 12 characters shows 12/200, with digits formatted for the
        // default locale.
        tv_letter_count.setText(String.format(Locale.getDefault(), "%d/200", s.length()));
    }

}
