/*
 * A popup for rating and commenting, set up like the description popup: full width, focusable,
 * white background and keyboard resize, with the window alpha set back to 1 on dismiss. Five star
 * views act as a rating control. Clicking star n fills stars 1 to n, clears the rest, shows
 * tips[n-1] and stores n in rating. Commit passes the comment and the rating to submitComment and
 * dismisses. Unlike the description popup, an empty comment is accepted.
 */
package com.sydenex.itdesk.widget;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.sydenex.base.BaseActivity;
import com.sydenex.itdesk.R;
import com.sydenex.itdesk.R2;

public class CommentPopupWindow extends PopupWindow implements TextWatcher {

    @BindView(R2.id.fs1)
    FiveStarsView fs1;
    @BindView(R2.id.fs2)
    FiveStarsView fs2;
    @BindView(R2.id.fs3)
    FiveStarsView fs3;
    @BindView(R2.id.fs4)
    FiveStarsView fs4;
    @BindView(R2.id.fs5)
    FiveStarsView fs5;
    @BindView(R2.id.tv_tip)
    TextView tv_tip;
    @BindView(R2.id.et_comment)
    EditText et_comment;
    @BindView(R2.id.tv_letter_count)
    TextView tv_letter_count;

    private int rating = 5;

    /**
     * Indexed by rating minus one: rating 3 shows tips[2].
     */
    private final String[] tips = {"朕一颗星都不想给！", "一星关爱，一星同情！", "同志仍需努力！", "深得朕心！", "别的不多说，打赏！"};

    public CommentPopupWindow(final BaseActivity activity) {
        //设置contentView
        View contentView = LayoutInflater.from(activity).inflate(R.layout.view_commit_pop, null);
        ButterKnife.bind(this, contentView);
        setContentView(contentView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        ColorDrawable dw = new ColorDrawable(Color.parseColor("#ffffffff"));
        setBackgroundDrawable(dw);
        setAnimationStyle(R.style.reportCommentAnim);
        activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                activity.setWindowAlpha(1f);
            }
        });
        // The initial tip for the default rating of 5.
        tv_tip.setText(tips[4]);
        et_comment.addTextChangedListener(this);
    }

    @OnClick(R2.id.iv_close)
    public void onClose(View v) {
        dismiss();
    }

    @OnClick(R2.id.tv_commit)
    public void onCommit(View v) {
        String comment = et_comment.getText().toString();
        // The isEmpty check only skips replaceAll for empty text. An empty comment is still
        // submitted with the current rating, and "x\ny" becomes "xy".
        submitComment(TextUtils.isEmpty(comment) ? comment : comment.replaceAll("\n", ""), rating);
        dismiss();
    }

    @OnClick(R2.id.fs1)
    public void onStarClick1(View v) {
        // Each star handler sets all five fills explicitly, so the result does not depend on the
        // previous rating: after 4 then 2, only stars 1 and 2 stay filled.
        fs1.setFill(true);
        fs2.setFill(false);
        fs3.setFill(false);
        fs4.setFill(false);
        fs5.setFill(false);
        tv_tip.setText(tips[0]);
        rating = 1;
    }

    @OnClick(R2.id.fs2)
    public void onStarClick2(View v) {
        fs1.setFill(true);
        fs2.setFill(true);
        fs3.setFill(false);
        fs4.setFill(false);
        fs5.setFill(false);
        tv_tip.setText(tips[1]);
        rating = 2;
    }

    @OnClick(R2.id.fs3)
    public void onStarClick3(View v) {
        fs1.setFill(true);
        fs2.setFill(true);
        fs3.setFill(true);
        fs4.setFill(false);
        fs5.setFill(false);
        tv_tip.setText(tips[2]);
        rating = 3;
    }

    @OnClick(R2.id.fs4)
    public void onStarClick4(View v) {
        fs1.setFill(true);
        fs2.setFill(true);
        fs3.setFill(true);
        fs4.setFill(true);
        fs5.setFill(false);
        tv_tip.setText(tips[3]);
        rating = 4;
    }

    @OnClick(R2.id.fs5)
    public void onStarClick5(View v) {
        fs1.setFill(true);
        fs2.setFill(true);
        fs3.setFill(true);
        fs4.setFill(true);
        fs5.setFill(true);
        tv_tip.setText(tips[4]);
        // Choosing five stars brings back the same state the constructor set up.
        rating = 5;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // The counter here is against 100, e.g. "7/100"; input length is not limited by this code.
        tv_letter_count.setText(s.length() + "/100");
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    //由子类重写，处理提交的评论和评分
    public void submitComment(String comment, int rating) {
    }
}
