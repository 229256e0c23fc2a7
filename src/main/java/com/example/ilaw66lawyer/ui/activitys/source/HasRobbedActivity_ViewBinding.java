/*
 * Binds HasRobbedActivity's views. The constructor fills four view fields and attaches debouncing
 * click listeners to five views, which forward to the target's finish, confirmTv, all, running and
 * hasRobbed methods. It also collects the three tab views into textViewList. The clickable views
 * are kept privately so unbind can detach their listeners after nulling the target's fields, and
 * unbind may run only once.
 */
package com.example.ilaw66lawyer.ui.activitys.source;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.Utils;

import com.example.ilaw66lawyer.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class HasRobbedActivity_ViewBinding<T extends HasRobbedActivity> implements Unbinder {
  protected T target;

  /**
   * Held only so unbind can clear this view's listener; the other four view fields serve the same
   * purpose.
   */
  private View cancelLayoutView;

  private View confirmLayoutView;

  private View allView;

  private View runningView;

  private View hasRobbedView;

  public HasRobbedActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    target.recyclerView = finder.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.smartRefresh = finder.findRequiredViewAsType(source, R.id.smartRefresh, "field 'smartRefresh'", SmartRefreshLayout.class);
    target.titleTv = finder.findRequiredViewAsType(source, R.id.titleTv, "field 'titleTv'", TextView.class);
    target.confirmTv = finder.findRequiredViewAsType(source, R.id.confirm_text, "field 'confirmTv'", TextView.class);
    View view;
    view = finder.findRequiredView(source, R.id.cancel_layout, "method 'finish'");
    cancelLayoutView = view;
    // Debouncing collapses rapid repeated taps into a single forwarded call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.finish(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.confirm_layout, "method 'confirmTv'");
    confirmLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.confirmTv(p0);
      }
    });
    // all, running and has_robbed are looked up again below as TextViews, so each of these views
    // is both a click target and an entry in textViewList.
    view = finder.findRequiredView(source, R.id.all, "method 'all'");
    allView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.all(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.running, "method 'running'");
    runningView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.running(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.has_robbed, "method 'hasRobbed'");
    hasRobbedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.hasRobbed(p0);
      }
    });
    // The list order all, running, has_robbed fixes the positions 0, 1 and 2 that changeTipsStatus
    // selects.
    target.textViewList = Utils.listOf(
        finder.findRequiredViewAsType(source, R.id.all, "field 'textViewList'", TextView.class), 
        finder.findRequiredViewAsType(source, R.id.running, "field 'textViewList'", TextView.class), 
        finder.findRequiredViewAsType(source, R.id.has_robbed, "field 'textViewList'", TextView.class));
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Guards against a second unbind, since target is null once the bindings have been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.recyclerView = null;
    target.smartRefresh = null;
    target.titleTv = null;
    target.confirmTv = null;
    target.textViewList = null;

    // Removing the listeners drops the anonymous classes that capture target, so the views stop
    // referencing the activity.
    cancelLayoutView.setOnClickListener(null);
    cancelLayoutView = null;
    confirmLayoutView.setOnClickListener(null);
    confirmLayoutView = null;
    allView.setOnClickListener(null);
    allView = null;
    runningView.setOnClickListener(null);
    runningView = null;
    hasRobbedView.setOnClickListener(null);
    hasRobbedView = null;

    this.target = null;
  }
}
