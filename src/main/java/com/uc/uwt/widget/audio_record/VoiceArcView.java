/*
 * Turns raw touch events, fed in from outside through handleTouch, into start, stop and cancel
 * calls on VoiceOprCallback and status updates on VoiceViewCallback. Dragging upward more than
 * cancelDistance arms cancellation and turns the paint red; lifting then cancels, and lifting
 * otherwise stops normally. refresh stores a volume that sets how tall the half-oval at the bottom
 * edge is drawn. Both callbacks are optional and null-checked on every use.
 */
package com.uc.uwt.widget.audio_record;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * 按住录音的弧形区：按下开始，松手发送，上滑超过 cancelDistance 后松手取消；弧高随音量变化
 */
public class VoiceArcView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private VoiceOprCallback oprCallback;
    private VoiceViewCallback viewCallback;
    private float downY;
    /**
     * Holds whether the current press should cancel on release; each move rewrites it, so dragging
     * back down disarms it.
     */
    private boolean cancel;
    private double volume;
    private final float cancelDistance;

    public VoiceArcView(Context context) {
        this(context, null);
    }

    public VoiceArcView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.parseColor("#3FB6E5"));
        // One hundred density-independent pixels in real pixels, measured upward from the press
        // point.
        cancelDistance = 100 * context.getResources().getDisplayMetrics().density;
    }

    public void setOprCallback(VoiceOprCallback oprCallback) {
        this.oprCallback = oprCallback;
    }

    public void setViewCallback(VoiceViewCallback viewCallback) {
        this.viewCallback = viewCallback;
    }

    public void refresh(double volume) {
        this.volume = volume;
        // Uses postInvalidate, so volume updates may come from a non-UI thread.
        postInvalidate();
    }

    public void reset() {
        volume = 0;
        cancel = false;
        invalidate();
    }

    /**
     * Not an onTouchEvent override, so the owner must forward the whole gesture here, starting
     * with ACTION_DOWN, for downY to be valid.
     */
    public void handleTouch(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Raw screen coordinates keep the distance correct even if the finger leaves this
                // view.
                downY = event.getRawY();
                cancel = false;
                if (oprCallback != null) oprCallback.onVoiceStart();
                break;
            case MotionEvent.ACTION_MOVE:
                // The test is repeated on every move. For example, at density 2 a drag of 201
                // pixels arms cancel, and returning to 150 disarms it.
                cancel = downY - event.getRawY() > cancelDistance;
                paint.setColor(cancel ? Color.parseColor("#ED6B69") : Color.parseColor("#3FB6E5"));
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
                if (cancel) {
                    if (oprCallback != null) oprCallback.onVoiceCancel();
                    if (viewCallback != null) viewCallback.onViewReset();
                } else {
                    if (oprCallback != null) oprCallback.onVoiceStop();
                    if (viewCallback != null) viewCallback.onTextUpdate("录音完成");
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                // A system-cancelled gesture is always treated as a user cancel, whatever cancel
                // held.
                if (oprCallback != null) oprCallback.onVoiceCancel();
                if (viewCallback != null) viewCallback.onViewReset();
                break;
            default:
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The height fraction is 0.3 plus volume/100, capped at 1. For example, volume 0 gives
        // 30%, 40 gives 70%, and 70 or more gives the full height.
        float h = getHeight() * (float) Math.min(1, 0.3 + volume / 100);
        // The oval is centred on the bottom edge, so only its upper half falls inside the view and
        // shows as an arc.
        canvas.drawOval(0, getHeight() - h, getWidth(), getHeight() + h, paint);
    }
}
