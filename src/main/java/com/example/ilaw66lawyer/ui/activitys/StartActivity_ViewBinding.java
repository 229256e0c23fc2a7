/*
 * Connects StartActivity's annotated fields to views in its layout and sends clicks on
 * start_count_down to jumpOver. unbind undoes all of this. Every lookup through the Finder is
 * required, so a missing view or one of the wrong type fails at bind time rather than later.
 */
package com.example.ilaw66lawyer.ui.activitys;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.example.ilaw66lawyer.R;

public class StartActivity_ViewBinding<T extends StartActivity> implements Unbinder {
  protected T target;

  /**
   * Holds the start_count_down view so unbind can detach the click listener it attached.
   */
  private View view2131363387;

  public StartActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.start_img = finder.findRequiredViewAsType(source, R.id.start_img, "field 'start_img'", ImageView.class);
    target.start_text = finder.findRequiredViewAsType(source, R.id.start_text, "field 'start_text'", TextView.class);
    target.start_advertising = finder.findRequiredViewAsType(source, R.id.start_advertising, "field 'start_advertising'", ImageView.class);
    view = finder.findRequiredView(source, R.id.start_count_down, "field 'start_count_down' and method 'jumpOver'");
    target.start_count_down = finder.castView(view, R.id.start_count_down, "field 'start_count_down'", TextView.class);
    view2131363387 = view;
    // DebouncingOnClickListener ignores further clicks until the first one has been handled, which
    // guards jumpOver against rapid double taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.jumpOver(p0);
      }
    });
    target.start_rl = finder.findRequiredViewAsType(source, R.id.start_rl, "field 'start_rl'", RelativeLayout.class);
  }

  public void unbind() {
    T target = this.target;
    // A second unbind call throws, because the first one clears target at its end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.start_img = null;
    target.start_text = null;
    target.start_advertising = null;
    target.start_count_down = null;
    target.start_rl = null;

    view2131363387.setOnClickListener(null);
    view2131363387 = null;

    this.target = null;
  }
}
