/*
 * A text view that paints a five-pointed star over its normal content, orange when filled and grey
 * otherwise. On the first draw, the star's points are computed from the measured width and joined
 * into a cached Path. Every draw then fills that path with the current paint colour. setFill only
 * changes the colour and invalidates, so the star's shape never changes after the first draw, even
 * if the view is later resized.
 */
package com.sydenex.itdesk.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.sydenex.base.util.CommonUtils;

public class FiveStarsView extends AppCompatTextView {

    private Paint paint;
    private Path path;
    /**
     * Set on the first draw and never cleared, so the path keeps the width measured at that
     * moment.
     */
    private boolean pathBuilt;

    public FiveStarsView(Context context) {
        super(context);
        initPaint();
    }

    public FiveStarsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaint();
    }

    public FiveStarsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaint();
    }

    private void initPaint() {
        // Paint's default style is FILL, so the star is drawn as a solid shape.
        paint = new Paint();
        paint.setColor(Color.parseColor("#ec7f0d"));
        paint.setAntiAlias(true);
        path = new Path();
        paint.setStrokeWidth(CommonUtils.dpToPx(getContext(), 1));
    }

    /**
     * 计算五角星各个点的坐标，按连线顺序排列
     * 外接圆半径 = 宽度 / (2*cos(18°))，中心X坐标为宽度的一半，顶点从Y=0开始
     * 依次为：顶点、左下角、右端、左端、右下角，最后回到顶点
     *
     * @return 返回各个点坐标，x、y交替排列
     */
    public float[] computePoints() {
        //中心X坐标
        float x = getMeasuredWidth() / 2;
        //外接圆半径
        final double radius = (float) (getMeasuredWidth() / (2 * Math.cos(Math.toRadians(18))));
        //左右两端点的y坐标：半径减去 半径*sin（18°）
        float xEnd = (float) (radius - radius * Math.sin(Math.toRadians(18)));
        //右下角的x坐标
        float xBottom1 = (float) (x + radius * Math.sin(Math.toRadians(36)));
        //底部两个点的y坐标
        float yBottom1 = (float) (radius + radius * Math.cos(Math.toRadians(36)));
        //右端点的x坐标
        float xBottom2 = getMeasuredWidth();
        // Worked for width 100: x=50, radius≈52.57, xEnd≈36.33, bottom points at x≈19.10 and 80.90
        // with y≈95.10. The order is apex, lower left, right tip, left tip, lower right, apex.
        // Because x comes from integer division, width 101 also gives x=50.
        return new float[]{
                //顶点
                x, 0,
                //左下角
                (float) (x - radius * Math.sin(Math.toRadians(36))), yBottom1,
                //右端
                xBottom2, xEnd,
                //左端
                0, xEnd,
                //右下角
                xBottom1, yBottom1,
                //回到顶点
                x, 0
        };
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The text is drawn first, so the star covers it.
        super.onDraw(canvas);
        buildPath();
        canvas.drawPath(path, paint);
    }

    private void buildPath() {
        if (pathBuilt) return;
        pathBuilt = true;
        float[] floats = computePoints();
        // Each pass reads one x,y pair, because i is incremented once inside the call and once by
        // the loop. Arguments are evaluated left to right, so floats[i++] is x and floats[i] is
        // the following y. Twelve values give six lineTo calls. With no moveTo, the path starts at
        // (0,0), so the first segment runs along the top edge to the apex and adds no filled area.
        for (int i = 0; i < floats.length - 1; i++) {
            //因为是多个点绘制五角星，所以在此遍历加入
            path.lineTo(floats[i++], floats[i]);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public void setFill(boolean fill){
        if(paint != null) {
            // Only the colour changes; invalidate makes onDraw repaint the cached path in the new
            // colour.
            paint.setColor(Color.parseColor(fill ? "#ec7f0d" : "#d7d7d7"));
            invalidate();
        }
    }
}
