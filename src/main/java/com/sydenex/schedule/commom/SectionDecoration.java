/*
 * Draws date section headers over a schedule list. getItemOffsets reserves a header-tall gap above
 * each item that starts a group, and onDrawOver paints a grey bar with the group's date into those
 * gaps. It also draws a sticky header for the topmost child, which the last item of its group
 * pushes upward. Group flags and dates come from the CallBack for each adapter position, and the
 * text turns red when the item's getDate2 equals today's date.
 */
package com.sydenex.schedule.commom;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.sydenex.base.util.CommonUtils;
import com.sydenex.schedule.R;
import com.sydenex.schedule.bean.GScheduleInfo;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Locale;

public class SectionDecoration extends RecyclerView.ItemDecoration {

	/**
	 * Supplies schedule info for an adapter position; a null result means no reserved gap and no
	 * text.
	 */
	public interface CallBack {
		GScheduleInfo getScheduleInfo(int pos);
	}


	private int headerHeight;
	private final float textSize; // 字体大小
	private final float textStartMargin; // 字体左边距

	private final TextPaint normalTextPaint;
	private final TextPaint todayTextPaint;
	private final Paint.FontMetrics fontMetrics;
	private final Paint backgroundPaint; // 背景paint

	private final CallBack callBack;

	private final DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
	private final String todayDate;


	public SectionDecoration(Context context, CallBack callBack) {
		CommonUtils.dpToPx(context, 10);
		this.headerHeight = CommonUtils.dpToPx(context, 30);
		this.textSize = CommonUtils.spToPx(context, 15);
		this.textStartMargin = CommonUtils.dpToPx(context, 15);

		this.callBack = callBack;

		// Keeps the bar at least as tall as the text size, so the text fits even at large font
		// scales.
		this.headerHeight = Math.max(headerHeight, (int) textSize);

		this.normalTextPaint = new TextPaint();
		normalTextPaint.setColor(Color.BLACK);
		normalTextPaint.setFakeBoldText(true);
		normalTextPaint.setTextSize(textSize);
		normalTextPaint.setAntiAlias(true);

		this.todayTextPaint = new TextPaint();
		todayTextPaint.setColor(Color.RED);
		todayTextPaint.setFakeBoldText(true);
		todayTextPaint.setTextSize(textSize);
		todayTextPaint.setAntiAlias(true);

		// Only the normal paint's metrics are taken; both paints share the same size and boldness,
		// so they also serve the red text.
		this.fontMetrics = normalTextPaint.getFontMetrics();

		this.backgroundPaint = new Paint();
		backgroundPaint.setAntiAlias(true);
		backgroundPaint.setColor(context.getResources().getColor(R.color.gray2));

		// Formatted once at construction as yyyy-MM-dd and compared against getDate2 in
		// drawSection.
		this.todayDate = dateFormat.format(System.currentTimeMillis());
	}

	@Override
	public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
		super.getItemOffsets(outRect, view, parent, state);

		// A view being removed can report NO_POSITION (-1); the callback receives that value
		// unchanged.
		int pos = parent.getChildAdapterPosition(view);

		GScheduleInfo info = callBack.getScheduleInfo(pos);

		if (info != null && info.isFirstViewInGroup()) {
			//第一个item预留出位置绘制
			outRect.top = headerHeight;
		}
	}

	@Override
	public void onDrawOver(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
		// 拿出View一个个测绘
		super.onDrawOver(canvas, parent, state);

		int childCount = parent.getChildCount();

		for (int i = 0; i < childCount; i++) {

			View view = parent.getChildAt(i);

			int position = parent.getChildAdapterPosition(view);

			int left = parent.getPaddingLeft();
			int right = parent.getWidth() - parent.getPaddingRight();

			GScheduleInfo info = callBack.getScheduleInfo(position);

			// Children after the first get a header only if they start a group, drawn in the gap
			// reserved above them.
			if (i != 0) {
				// 处理非焦点的View
				if (info != null && info.isFirstViewInGroup()) {
					//绘制预留的位置
					int top = view.getTop() - headerHeight;
					int bot = view.getTop();

					drawSection(canvas, info, left, top, right, bot);

				}
			} else {
				// 处理焦点的View
				int top = parent.getPaddingTop();

				// The sticky header normally sits at the top padding, but the last item of a group
				// pushes it up. With padding 0, a 90px header and the child's bottom at 60, dis is
				// -30, so the bar spans -30..60 and slides away as the next group arrives.
				if (info != null && info.isLastViewInGroup()) {

					//最后一个item字体跟随向量移动,得到一个距离
					int dis = view.getBottom() - headerHeight;
					if (dis < top) {
						//小于padding值，设置最小值
						top = dis;
					}
				}
				//绘制
				int bot = top + headerHeight;
				// Drawn even when info is null, which gives a bar with no text.
				drawSection(canvas, info, left, top, right, bot);

			}
		}
	}

	/**
	 * 绘制section
	 *
	 * @param canvas 画布
	 * @param info   分组信息
	 * @param left   left
	 * @param top    top
	 * @param right  right
	 * @param bot    bot
	 */
	private void drawSection(Canvas canvas, GScheduleInfo info, int left, int top, int right, int bot) {
		// 画背景
		canvas.drawRect(left, top, right, bot, backgroundPaint);
		//渲染
		float x = left + textStartMargin;
		// Baseline is the bottom minus half the spare height minus half the descent; with a 90px
		// header and 45px text, y = bot - 22.5 - descent/2.
		float y = bot - (headerHeight - textSize) / 2 - fontMetrics.descent / 2;
		// The displayed text is getDate, while the today check uses getDate2, so the two strings
		// may be in different forms.
		if (info != null && !TextUtils.isEmpty(info.getDate())) {
			if (TextUtils.equals(todayDate, info.getDate2())) {
				canvas.drawText(info.getDate(), x, y, todayTextPaint);
			} else {
				canvas.drawText(info.getDate(), x, y, normalTextPaint);
			}
		}
	}
}
