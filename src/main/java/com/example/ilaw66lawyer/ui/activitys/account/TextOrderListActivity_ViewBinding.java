/*
 * Binds a TextOrderListActivity's layout to its fields and sends taps on two layouts to its
 * showFilter and finish methods, and unbind undoes all of it. The constructor must run before
 * unbind. The two private view fields let unbind detach the click listeners later, even though the
 * activity keeps no field for the cancel layout.
 */
package com.example.ilaw66lawyer.ui.activitys.account;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.example.ilaw66lawyer.R;

public class TextOrderListActivity_ViewBinding<T extends TextOrderListActivity> implements Unbinder {
  protected T target;

  /**
   * Kept only so unbind can remove the click listener set in the constructor.
   */
  private View viewConfirmLayout;

  private View viewCancelLayout;

  public TextOrderListActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.title = finder.findRequiredViewAsType(source, R.id.titleTv, "field 'title'", TextView.class);
    target.confirmText = finder.findRequiredViewAsType(source, R.id.confirm_text, "field 'confirmText'", TextView.class);
    // One lookup serves both the confirm field and its click handler. findRequiredView throws if
    // the id is missing, and the quoted description goes into that error.
    view = finder.findRequiredView(source, R.id.confirm_layout, "field 'confirm' and method 'showFilter'");
    target.confirm = finder.castView(view, R.id.confirm_layout, "field 'confirm'", RelativeLayout.class);
    viewConfirmLayout = view;
    // The debouncing listener drops further clicks that arrive before the current one has been
    // handled, so a quick double tap calls showFilter once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.showFilter(v);
      }
    });
    view = finder.findRequiredView(source, R.id.cancel_layout, "method 'finish'");
    viewCancelLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.finish(v);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // target is nulled at the end of unbind, so a second call fails here instead of touching views
    // that were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.title = null;
    target.confirmText = null;
    target.confirm = null;

    viewConfirmLayout.setOnClickListener(null);
    viewConfirmLayout = null;
    viewCancelLayout.setOnClickListener(null);
    viewCancelLayout = null;

    this.target = null;
  }
}
