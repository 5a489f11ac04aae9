/*
 * Looks up the views of ItDeskActivity2's screen inside a given root view, stores them in the
 * activity's fields and attaches click handlers that forward taps to the activity's handler
 * methods. The constructor does all of the binding at once. unbind reverses it by clearing every
 * activity field the constructor set and detaching every listener it attached. Views that carry a
 * click handler are also kept in this object's own fields, because unbind still needs them after
 * the activity's references are cleared. unbind may run only once per binding.
 */
package com.sydenex.itdesk;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sydenex.base.comm.KeyboardLayout;

public class ItDeskActivity2_ViewBinding implements Unbinder {
	
	
	/**
	 * The activity being bound; it becomes null after unbind, which is how a repeated unbind is
	 * detected.
	 */
	private ItDeskActivity2 target;
	/**
	 * Clickable views are held here so unbind can detach their listeners; iv_back and tv_history
	 * are stored only here, never on the activity.
	 */
	private View reportOneView;
	private View reportTwoView;
	private View reportThreeView;
	private View backView;
	private View historyView;
	
	/**
	 * Must run on the UI thread. Any view missing from source makes its lookup throw, and the
	 * quoted description names the field or method that needed it.
	 */
	@UiThread
	public ItDeskActivity2_ViewBinding(final ItDeskActivity2 target, View source) {
		this.target = target;
		View view;
		view = Utils.findRequiredView(source, R.id.rl_report_1, "field 'rl_report_1' and method 'onReport1Click'");
		target.rl_report_1 = view;
		reportOneView = view;
		// Butter Knife's debouncing listener drops a click that arrives before the previous
		// click's posted re-enable has run, then calls the activity's handler with the clicked
		// view.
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
		view = Utils.findRequiredView(source, R.id.rl_report_3, "field 'rl_report_3' and method 'onReport3Click'");
		target.rl_report_3 = view;
		reportThreeView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onReport3Click(p0);
			}
		});
		// These views get no listener, so only the activity field holds them;
		// findRequiredViewAsType also fails if the view is not of the given class.
		target.iv_system_issue = Utils.findRequiredViewAsType(source, R.id.iv_system_issue, "field 'iv_system_issue'", ImageView.class);
		target.iv_system_needs = Utils.findRequiredViewAsType(source, R.id.iv_system_issue_needs, "field 'iv_system_needs'", ImageView.class);
		target.iv_desk_support = Utils.findRequiredViewAsType(source, R.id.iv_desk_support, "field 'iv_desk_support'", ImageView.class);
		target.et_issue_desc = Utils.findRequiredViewAsType(source, R.id.et_issue_desc, "field 'et_issue_desc'", EditText.class);
		target.tv_letter_count = Utils.findRequiredViewAsType(source, R.id.tv_letter_count, "field 'tv_letter_count'", TextView.class);
		target.gridView = Utils.findRequiredViewAsType(source, R.id.mgv, "field 'gridView'", MyGridView.class);
		target.et_contact = Utils.findRequiredViewAsType(source, R.id.et_contact, "field 'et_contact'", EditText.class);
		target.et_phone_number = Utils.findRequiredViewAsType(source, R.id.et_phone_number, "field 'et_phone_number'", EditText.class);
		target.et_ydh = Utils.findRequiredViewAsType(source, R.id.et_ydh, "field 'et_ydh'", EditText.class);
		target.keyboardLayout = Utils.findRequiredViewAsType(source, R.id.keyboard_layout, "field 'keyboardLayout'", KeyboardLayout.class);
		target.scrollView = Utils.findRequiredViewAsType(source, R.id.sv, "field 'scrollView'", ScrollView.class);
		target.tv_commit = Utils.findRequiredViewAsType(source, R.id.tv_commit, "field 'tv_commit'", TextView.class);
		target.tv_desc_title = Utils.findRequiredViewAsType(source, R.id.tv_desc_title, "field 'tv_desc_title'", TextView.class);
		target.rb_1 = Utils.findRequiredViewAsType(source, R.id.rb_1, "field 'rb_1'", RadioButton.class);
		target.rb_2 = Utils.findRequiredViewAsType(source, R.id.rb_2, "field 'rb_2'", RadioButton.class);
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
		ItDeskActivity2 target = this.target;
		// A second unbind throws here, because the first call clears the target just below.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;
		target.rl_report_1 = null;
		target.rl_report_2 = null;
		target.rl_report_3 = null;
		target.iv_system_issue = null;
		target.iv_system_needs = null;
		target.iv_desk_support = null;
		target.et_issue_desc = null;
		target.tv_letter_count = null;
		target.gridView = null;
		target.et_contact = null;
		target.et_phone_number = null;
		target.et_ydh = null;
		target.keyboardLayout = null;
		target.scrollView = null;
		target.tv_commit = null;
		target.tv_desc_title = null;
		target.rb_1 = null;
		target.rb_2 = null;
		// Listeners are removed so the views no longer reference the anonymous classes that
		// capture the activity.
		reportOneView.setOnClickListener(null);
		reportOneView = null;
		reportTwoView.setOnClickListener(null);
		reportTwoView = null;
		reportThreeView.setOnClickListener(null);
		reportThreeView = null;
		backView.setOnClickListener(null);
		backView = null;
		historyView.setOnClickListener(null);
		historyView = null;
	}
}
