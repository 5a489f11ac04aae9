/*
 * Shows a full-width comment bar at the bottom of the activity, with a text field, a send button
 * and like and collect icons, and forwards taps to an ActionCallBack. showWithState opens the bar,
 * raises the keyboard and sets the icons and the like count. setLikeState and setCollectState
 * update them later with animation. Send passes the text to the callback only when it is
 * non-empty, and dismissing hides the keyboard and clears the text.
 */
package com.sydenex.video.common;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.jakewharton.rxbinding.view.RxView;
import com.sydenex.base.BaseActivity;
import com.sydenex.base.util.AnimUtil;
import com.sydenex.video.R;

import java.util.concurrent.TimeUnit;

import rx.functions.Action1;

/**
 * Description:评论输入框
 */

public class CommentInputPopupWindow extends PopupWindow {

    private final BaseActivity activity;
    private final EditText inputEditText;
    private final TextView likeCount;
    private final ImageView likeIcon;
    private final ImageView collectIcon;
    /**
     * Must be set through setCallBack before any icon or send tap, since the click handlers call
     * it without a null check.
     */
    private ActionCallBack callBack;

    public CommentInputPopupWindow(final BaseActivity activity) {
        this.activity = activity;
        View contentView = activity.getLayoutInflater().inflate(R.layout.view_comment_input_pop, null);
        this.setContentView(contentView);
        ButterKnife.bind(this, contentView);
        this.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        this.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        this.setFocusable(true);
        this.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#FFFFFFFF")));
        // Switches the whole activity window to resize for the keyboard, and that setting stays on
        // the window after this popup closes.
        activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        //  输入框
        inputEditText = (EditText) contentView.findViewById(R.id.tv_reply);
        //  点赞图标
        likeIcon = (ImageView) contentView.findViewById(R.id.iv_like);
        //  点赞数
        likeCount = (TextView) contentView.findViewById(R.id.tv_like_count);
        //  收藏图标
        collectIcon = (ImageView) contentView.findViewById(R.id.iv_collect);
        //  发送
        TextView tvSend = (TextView) contentView.findViewById(R.id.tv_send);

        //  点赞
        RxView.clicks(likeIcon)
                .throttleFirst(500L, TimeUnit.MILLISECONDS)
                .subscribe((Action1<Void>) aVoid -> {
                    // throttleFirst lets the first tap through and drops further taps for 500 ms,
                    // so a double tap sends one onLike; collect and send work the same way.
                    callBack.onLike();
                });

        //  收藏
        RxView.clicks(collectIcon)
                .throttleFirst(500L, TimeUnit.MILLISECONDS)
                .subscribe((Action1<Void>) aVoid -> {
                    callBack.onCollect();
                });

        //  发送
        RxView.clicks(tvSend)
                .throttleFirst(500L, TimeUnit.MILLISECONDS)
                .subscribe((Action1<Void>) aVoid -> {
                    // The check is on the raw text, so a comment of only spaces still passes and
                    // is sent untrimmed.
                    if (!TextUtils.isEmpty(inputEditText.getText().toString())) {
                        callBack.onSend(inputEditText.getText().toString());
                    } else {
                        Toast.makeText(activity, "评论不能为空", Toast.LENGTH_SHORT).show();
                    }
                });

        // Runs on each dismissal, including taps outside the focusable popup, so the keyboard is
        // hidden whenever the bar closes.
        setOnDismissListener(() -> this.activity.hideEditTextKeyboard(inputEditText));
    }

    @Override
    public void dismiss() {
        // Clearing after super.dismiss means a half-typed comment is discarded each time the bar
        // closes.
        super.dismiss();
        setInputText("");
    }

    /**
     * 设置输入框内容
     */
    public void setInputText(String content) {
        inputEditText.setText(content);
    }

    public void showWithState(boolean dolike, boolean insertCollect, int count) {
        // Shows the bar first, then requests the keyboard, then sets the state and clears the
        // text. For example, a count of 12 shows "12", while a count of 0 shows an empty label
        // rather than "0".
        showAtLocation(activity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
        activity.showSoftInput(inputEditText);
        likeIcon.setSelected(dolike);
        collectIcon.setSelected(insertCollect);
        likeCount.setText(count == 0 ? "" : String.valueOf(count));
        setInputText("");
    }

    /**
     * Same 0-shows-blank rule as showWithState, with the icon change animated.
     */
    public void setLikeState(boolean dolike, int count) {
        AnimUtil.setSelectedWithAnim(likeIcon, dolike);
        likeCount.setText(count == 0 ? "" : String.valueOf(count));
    }

    public void setCollectState(boolean insertCollect) {
        AnimUtil.setSelectedWithAnim(collectIcon, insertCollect);
    }

    public void setHint(String hint) {
        inputEditText.setHint(hint);
    }

    public void setCallBack(ActionCallBack callBack) {
        this.callBack = callBack;
    }

    public interface ActionCallBack {

        //  点赞
        void onLike();

        //  收藏
        void onCollect();

        //  发送
        void onSend(String s);
    }

}
