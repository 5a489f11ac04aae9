// Stand-in for codeest ENViews ENPlayView: a round play/pause button (not served by the registry).
package moe.codeest.enviews;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

public class ENPlayView extends View {
    public static final int STATE_PLAY = 0;
    public static final int STATE_PAUSE = 1;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private int mCurrentState = STATE_PAUSE;
    private int mDuration = 1200;

    public ENPlayView(Context context) {
        this(context, null);
    }

    public ENPlayView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.WHITE);
        paint.setStrokeWidth(4 * getResources().getDisplayMetrics().density);
        paint.setStrokeCap(Paint.Cap.ROUND);
    }

    public void play() {
        if (mCurrentState == STATE_PLAY) return;
        mCurrentState = STATE_PLAY;
        invalidate();
    }

    public void pause() {
        if (mCurrentState == STATE_PAUSE) return;
        mCurrentState = STATE_PAUSE;
        invalidate();
    }

    public void setDuration(int duration) {
        // The duration is stored but never read here, so a state change redraws at once; the
        // library uses it to animate between the play and pause icons.
        mDuration = duration;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f, cy = getHeight() / 2f, r = Math.min(cx, cy) * 0.9f;
        paint.setStyle(Paint.Style.STROKE);
        canvas.drawCircle(cx, cy, r, paint);
        float s = r / 2.5f;
        if (mCurrentState == STATE_PLAY) {
            canvas.drawLine(cx - s / 2, cy - s, cx - s / 2, cy + s, paint);
            canvas.drawLine(cx + s / 2, cy - s, cx + s / 2, cy + s, paint);
        } else {
            paint.setStyle(Paint.Style.FILL);
            path.reset();
            path.moveTo(cx - s * 0.6f, cy - s);
            path.lineTo(cx + s, cy);
            path.lineTo(cx - s * 0.6f, cy + s);
            path.close();
            canvas.drawPath(path, paint);
        }
    }
}
