/*
 * A grid view that measures itself tall enough for all of its rows and exposes a flag telling
 * adapters whether a measure pass is under way.
 */
package com.sydenex.itdesk;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

public class MyGridView extends GridView {
	
	/**
	 * True from onMeasure until the next onLayout; the image picker adapters return bare cells
	 * while it is set.
	 */
	public boolean measuring;
	
	public MyGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public MyGridView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	
	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		measuring = false;
		super.onLayout(changed, l, t, r, b);
	}
	
	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		measuring = true;
		// Let the grid take the full height of all its rows
		heightMeasureSpec = MeasureSpec.makeMeasureSpec(
				Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
		// Integer.MAX_VALUE >> 2 is the largest size a MeasureSpec can carry, since its top two
		// bits hold the mode.
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}
	
}
