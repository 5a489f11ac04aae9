/*
 * Binds HomeFragment's view fields to the views found in an inflated layout and routes tv_work
 * clicks to target.onViewClicked. The constructor assigns every field from the source view and
 * installs a debounced click listener. unbind may be called only once. It nulls every field and
 * detaches the listener, so that after teardown the fragment holds no views.
 */
package com.sydenex.store.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.trinea.android.view.autoscrollviewpager.AutoScrollViewPager;

import com.sydenex.base.widget.X5WebView;
import com.sydenex.store.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class HomeFragment_ViewBinding implements Unbinder {
	/**
	 * Null after unbind, and this doubles as the marker that the bindings are cleared.
	 */
	private HomeFragment target;

	/**
	 * Kept only so that unbind can remove the click listener from the same view.
	 */
	private View workView;

	@UiThread
	public HomeFragment_ViewBinding(final HomeFragment target, View source) {
		this.target = target;

		// Each lookup throws if the id is missing from source or if the view has a different type.
		// A layout that drops an id therefore fails here at bind time.
		target.webView = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webView'", X5WebView.class);
		target.webviewLayout = Utils.findRequiredViewAsType(source, R.id.webview_layout, "field 'webviewLayout'", RelativeLayout.class);
		target.containerLayout = Utils.findRequiredViewAsType(source, R.id.container_layout, "field 'containerLayout'", RelativeLayout.class);
		target.sv_container = Utils.findRequiredViewAsType(source, R.id.sv_container, "field 'sv_container'", ScrollView.class);
		target.recyclerView = Utils.findRequiredViewAsType(source, R.id.a_recycler_view, "field 'recyclerView'", RecyclerView.class);
		target.rl_root = Utils.findRequiredViewAsType(source, R.id.rl_root, "field 'rl_root'", RelativeLayout.class);
		target.iv_message = Utils.findRequiredViewAsType(source, R.id.iv_message, "field 'iv_message'", ImageView.class);
		target.auto_view_pager = Utils.findRequiredViewAsType(source, R.id.auto_view_pager, "field 'auto_view_pager'", AutoScrollViewPager.class);
		target.magicIndicator = Utils.findRequiredViewAsType(source, R.id.magic_indicator, "field 'magicIndicator'", MagicIndicator.class);
		target.iv_scan = Utils.findRequiredViewAsType(source, R.id.iv_scan, "field 'iv_scan'", ImageView.class);
		target.rl_schedule = Utils.findRequiredViewAsType(source, R.id.rl_schedule, "field 'rl_schedule'", RelativeLayout.class);
		target.tv_schedule_num = Utils.findRequiredViewAsType(source, R.id.tv_schedule_num, "field 'tv_schedule_num'", TextView.class);
		target.iv_close = Utils.findRequiredViewAsType(source, R.id.iv_close, "field 'iv_close'", ImageView.class);
		target.iv_summarize = Utils.findRequiredViewAsType(source, R.id.iv_summarize, "field 'iv_summarize'", ImageView.class);
		target.rl_annual_report = Utils.findRequiredViewAsType(source, R.id.rl_annual_report, "field 'rl_annual_report'", RelativeLayout.class);
		// This is the only field bound as a plain View, with no cast.
		target.annual_report_tip = Utils.findRequiredView(source, R.id.annual_report_tip, "field 'annual_report_tip'");
		View view;
		// One lookup serves both the field and the click target, and the description names both
		// for the error message.
		view = Utils.findRequiredView(source, R.id.tv_work, "field 'tv_work' and method 'onViewClicked'");
		target.tv_work = Utils.castView(view, R.id.tv_work, "field 'tv_work'", TextView.class);
		workView = view;
		// The debouncing listener suppresses rapid repeat clicks before it calls doClick.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onViewClicked();
			}
		});
	}

	@Override
	@CallSuper
	public void unbind() {
		HomeFragment target = this.target;
		// A second unbind throws instead of silently doing nothing.
		if (target == null) {
			throw new IllegalStateException("Bindings already cleared.");
		}
		// Cleared first, so the binding counts as unbound before any field is touched.
		this.target = null;

		target.webView = null;
		target.webviewLayout = null;
		target.containerLayout = null;
		target.sv_container = null;
		target.recyclerView = null;
		target.rl_root = null;
		target.iv_message = null;
		target.auto_view_pager = null;
		target.magicIndicator = null;
		target.iv_scan = null;
		target.rl_schedule = null;
		target.tv_schedule_num = null;
		target.iv_close = null;
		target.iv_summarize = null;
		target.rl_annual_report = null;
		target.annual_report_tip = null;
		target.tv_work = null;

		// Detaching the listener drops the anonymous class's reference to the fragment.
		workView.setOnClickListener(null);
		workView = null;
	}
}
