/*
 * Binds ItDeskActivity's screen: the constructor finds each view under the source root, stores it
 * in the activity and attaches debounced click handlers that call onReport1Click, onReport2Click,
 * onBack and onHistoryClick. unbind undoes exactly that set, clearing the activity's fields and
 * the listeners kept here, and throws if it runs a second time. Compared with the ItDeskActivity2
 * binding it has no third report tile, desk-support icon, ydh field or radio buttons.
 */
package com.sydenex.itdesk;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sydenex.base.comm.KeyboardLayout;

public class ItDeskActivity_ViewBinding implements Unbinder {
	
	/**
	 * Null once unbind has run; the null check in unbind relies on it.
	 */
	private ItDeskActivity target;
	/**
	 * Kept only so unbind can remove their click listeners; the back and history views are not
	 * stored on the activity at all.
	 */
	private View reportOneView;
	private View reportTwoView;
	private View backView;
	private View historyView;
	
	/**
	 * A required view absent from source throws during this constructor, so the layout must
	 * contain every id looked up here.
	 */
	@UiThread
	public ItDeskActivity_ViewBinding(final ItDeskActivity target, View source) {
		this.target = target;
		View view;
		view = Utils.findRequiredView(source, R.id.rl_report_1, "field 'rl_report_1' and method 'onReport1Click'");
		target.rl_report_1 = view;
		reportOneView = view;
		// Each tap goes through the debouncing listener, which drops a click arriving before the
		// previous click's posted re-enable has run, then passes the view to the handler.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onReport1Click(p0);
			}
		});
		view = Utils.findRequiredView(source, R.id.rl_report_2, "field 'rl_report_2' and method 'onReport2Click'");
		target.rl_report_2 = view;
		reportTwoView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onReport2Click(p0);
			}
		});
		// Plain field bindings with no listener; the type-checked lookup fails if the view is not
		// the named class, for example if the mgv id is not a MyGridView.
		target.iv_system_issue = Utils.findRequiredViewAsType(source, R.id.iv_system_issue, "field 'iv_system_issue'", ImageView.class);
		target.iv_system_needs = Utils.findRequiredViewAsType(source, R.id.iv_system_issue_needs, "field 'iv_system_needs'", ImageView.class);
		target.et_issue_desc = Utils.findRequiredViewAsType(source, R.id.et_issue_desc, "field 'et_issue_desc'", EditText.class);
		target.tv_letter_count = Utils.findRequiredViewAsType(source, R.id.tv_letter_count, "field 'tv_letter_count'", TextView.class);
		target.gridView = Utils.findRequiredViewAsType(source, R.id.mgv, "field 'gridView'", MyGridView.class);
		target.et_contact = Utils.findRequiredViewAsType(source, R.id.et_contact, "field 'et_contact'", EditText.class);
		target.et_phone_number = Utils.findRequiredViewAsType(source, R.id.et_phone_number, "field 'et_phone_number'", EditText.class);
		target.keyboardLayout = Utils.findRequiredViewAsType(source, R.id.keyboard_layout, "field 'keyboardLayout'", KeyboardLayout.class);
		target.scrollView = Utils.findRequiredViewAsType(source, R.id.sv, "field 'scrollView'", ScrollView.class);
		target.tv_commit = Utils.findRequiredViewAsType(source, R.id.tv_commit, "field 'tv_commit'", TextView.class);
		target.tv_desc_title = Utils.findRequiredViewAsType(source, R.id.tv_desc_title, "field 'tv_desc_title'", TextView.class);
		view = Utils.findRequiredView(source, R.id.iv_back, "method 'onBack'");
		backView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onBack(p0);
			}
		});
		view = Utils.findRequiredView(source, R.id.tv_history, "method 'onHistoryClick'");
		historyView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onHistoryClick(p0);
			}
		});
	}
	
	@Override
	@CallSuper
	public void unbind() {
		ItDeskActivity target = this.target;
		// Guards against a double unbind, because the first call nulls the target below.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;
		target.rl_report_1 = null;
		target.rl_report_2 = null;
		target.iv_system_issue = null;
		target.iv_system_needs = null;
		target.et_issue_desc = null;
		target.tv_letter_count = null;
		target.gridView = null;
		target.et_contact = null;
		target.et_phone_number = null;
		target.keyboardLayout = null;
		target.scrollView = null;
		target.tv_commit = null;
		target.tv_desc_title = null;
		// Clearing the listeners drops the anonymous handlers, which keep a reference to the
		// activity.
		reportOneView.setOnClickListener(null);
		reportOneView = null;
		reportTwoView.setOnClickListener(null);
		reportTwoView = null;
		backView.setOnClickListener(null);
		backView = null;
		historyView.setOnClickListener(null);
		historyView = null;
	}
}
