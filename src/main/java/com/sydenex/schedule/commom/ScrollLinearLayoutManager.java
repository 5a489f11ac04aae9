/*
 * Linear layout manager whose smooth scroll brings the target item to the top of the list, at a
 * speed that can be overridden. Its layout pass prints and drops index errors instead of throwing
 * them.
 */
package com.sydenex.schedule.commom;

import android.graphics.PointF;
import android.util.DisplayMetrics;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

public class ScrollLinearLayoutManager extends LinearLayoutManager {

	protected ScrollLinearLayoutManager() {
		super(null);
	}

	@Override
	public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
		// An IndexOutOfBoundsException from the parent layout is printed and swallowed, so that
		// layout pass ends early rather than crashing the list.
		try {
			super.onLayoutChildren(recycler, state);
		} catch (IndexOutOfBoundsException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Milliseconds per density-independent pixel. When it is positive it replaces the default
	 * speed after being divided by screen density; at zero the default speed applies.
	 */
	private float speedPerPixel;

	@Override
	public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
		RecyclerView.SmoothScroller smoothScroller = new LinearSmoothScroller(recyclerView.getContext()) {
			@Override
			protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
				// For example, a value of 0.6 on a density-3 screen gives 0.2 ms per physical
				// pixel.
				return speedPerPixel > 0 ? speedPerPixel / displayMetrics.density
						: super.calculateSpeedPerPixel(displayMetrics);
			}

			@Override
			public PointF computeScrollVectorForPosition(int targetPosition) {
				return ScrollLinearLayoutManager.this.computeScrollVectorForPosition(targetPosition);
			}

			// SNAP_TO_START lines up the target's top with the list's top even when scrolling
			// upward.
			@Override
			protected int getVerticalSnapPreference() {
				// 强制滚动到屏幕最顶部
				return SNAP_TO_START;
			}
		};
		smoothScroller.setTargetPosition(position);
		startSmoothScroll(smoothScroller);
	}
}
