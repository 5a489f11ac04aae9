package com.sydenex.base.comm;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.ajguan.library.IRefreshHeader;
import com.ajguan.library.R;
import com.ajguan.library.State;

import java.text.SimpleDateFormat;
import java.util.Locale;

public class RefreshHeaderView extends FrameLayout implements IRefreshHeader {
    private final TextView statusText;
    private final View successIcon;
    private final View loadingIcon;
    private final View arrowIcon;

    private final Animation loadingAnimation;
    private final Animation rotateUpAnimation;
    private final Animation rotateDownAnimation;

    private long lastRefreshTime = System.currentTimeMillis();


    public RefreshHeaderView(Context context) {
        this(context, null);
    }

    public RefreshHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);

        rotateUpAnimation = AnimationUtils.loadAnimation(context, R.anim.rotate_up);
        rotateDownAnimation = AnimationUtils.loadAnimation(context, R.anim.rotate_down);
        loadingAnimation = AnimationUtils.loadAnimation(context, R.anim.rotate_infinite);
        inflate(context, com.sydenex.base.R.layout.view_refresh_header, this);
        statusText = findViewById(R.id.text);
        arrowIcon = findViewById(R.id.arrowIcon);
        successIcon = findViewById(R.id.successIcon);
        loadingIcon = findViewById(R.id.loadingIcon);
    }

    @Override
    public void pull() {

    }

    @Override
    public void onPositionChange(float v, float v1, float v2, boolean b, State state) {
        if (v < v2 && v1 >= v2) {
            Log.i("", ">>>>up");
            if (b && state == State.PULL) {
                statusText.setText(getResources().getText(R.string.header_pull));
                arrowIcon.clearAnimation();
                arrowIcon.startAnimation(rotateDownAnimation);
            }
        } else if (v > v2 && v1 <= v2) {
            Log.i("", ">>>>down");
            if (b && state == State.PULL) {
                statusText.setText(getResources().getText(R.string.header_pull_over));
                arrowIcon.clearAnimation();
                arrowIcon.startAnimation(rotateUpAnimation);
            }
        }

    }

    @Override
    public void refreshing() {
        arrowIcon.setVisibility(INVISIBLE);
        loadingIcon.setVisibility(VISIBLE);
        statusText.setText("正在刷新数据中");
        arrowIcon.clearAnimation();
        loadingIcon.startAnimation(loadingAnimation);
    }

    @Override
    public void complete() {
        loadingIcon.setVisibility(INVISIBLE);
        loadingIcon.clearAnimation();
        successIcon.setVisibility(VISIBLE);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd", Locale.getDefault());
        if (TextUtils.equals(sdf.format(lastRefreshTime), sdf.format(System.currentTimeMillis()))) {
            sdf = new SimpleDateFormat("HH:mm", Locale.getDefault());
            statusText.setText(String.format("最后更新：今天 %s", sdf.format(lastRefreshTime)));
        } else {
            sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault());
            statusText.setText(String.format("最后更新：%s", sdf.format(lastRefreshTime)));
        }
    }

    @Override
    public void reset() {
        statusText.setText(getResources().getText(R.string.header_reset));
        successIcon.setVisibility(INVISIBLE);
        arrowIcon.setVisibility(VISIBLE);
        arrowIcon.clearAnimation();
        loadingIcon.setVisibility(INVISIBLE);
        loadingIcon.clearAnimation();
    }

    public void setLastRefreshSuccessTime(long lastRefreshTime) {
        this.lastRefreshTime = lastRefreshTime;
    }
}
