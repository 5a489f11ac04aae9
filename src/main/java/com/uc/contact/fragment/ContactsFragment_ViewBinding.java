/*
 * Connects ContactsFragment's general-contact row and search text to their click handlers, and
 * stores the row in its field. The views are kept so that unbind can remove the listeners and
 * release the views together with the fragment reference.
 */
package com.uc.contact.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.uc.contact.R;

public class ContactsFragment_ViewBinding implements Unbinder {
  private ContactsFragment target;

  private View generalContactView;

  private View searchView;

  @UiThread
  public ContactsFragment_ViewBinding(final ContactsFragment target, View source) {
    this.target = target;

    View view;
    // The same view serves as both field and click target, so a single lookup feeds both.
    view = Utils.findRequiredView(source, R.id.rl_general_contact, "field 'rl_general_contact' and method 'gotoGeneralContact'");
    target.rl_general_contact = view;
    generalContactView = view;
    // Clicks go through ButterKnife's debouncing listener, which drops a second click that comes
    // right after the first.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.gotoGeneralContact(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_search, "method 'onSearch'");
    searchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSearch(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ContactsFragment target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rl_general_contact = null;

    // Removing the listeners releases the references to the fragment held by the anonymous
    // listener classes.
    generalContactView.setOnClickListener(null);
    generalContactView = null;
    searchView.setOnClickListener(null);
    searchView = null;
  }
}
