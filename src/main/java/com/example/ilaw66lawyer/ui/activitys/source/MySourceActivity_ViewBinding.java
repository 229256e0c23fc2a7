/*
 * Connects MySourceActivity to its layout through ButterKnife. The constructor looks up each
 * required view by id, stores the typed views in the activity's fields, and gives six views a
 * debouncing click listener that forwards each click to the matching activity method. The four
 * filter ids are both click targets and the members of the textViews list. unbind undoes all of
 * this, and a second call throws because target is already null.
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

public class MySourceActivity_ViewBinding<T extends MySourceActivity> implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; null means the bindings are already cleared.
   */
  protected T target;

  /**
   * This field and the five below keep each clicked view, so unbind can remove its listener
   * without looking the view up again.
   */
  private View view2131362014;

  private View view2131362089;

  private View view2131361883;

  private View view2131361888;

  private View view2131362367;

  private View view2131363047;

  /**
   * Each lookup passes a description naming its field or method, which the finder uses when
   * reporting a required view that is missing.
   */
  public MySourceActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.recyclerView = finder.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.smartRefresh = finder.findRequiredViewAsType(source, R.id.smartRefresh, "field 'smartRefresh'", SmartRefreshLayout.class);
    target.titleTv = finder.findRequiredViewAsType(source, R.id.titleTv, "field 'titleTv'", TextView.class);
    target.confirmTv = finder.findRequiredViewAsType(source, R.id.confirm_text, "field 'confirmTv'", TextView.class);
    view = finder.findRequiredView(source, R.id.cancel_layout, "method 'finish'");
    view2131362014 = view;
    // DebouncingOnClickListener ignores taps that come too close after one it has just handled, so
    // rapid repeated taps reach the activity method once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.finish(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.confirm_layout, "method 'confirmTv'");
    view2131362089 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.confirmTv(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.all, "method 'all'");
    view2131361883 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.all(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.announcing, "method 'announcing'");
    view2131361888 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.announcing(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.has_been_robbed, "method 'hasBeenRobbed'");
    view2131362367 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.hasBeenRobbed(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.pending_release, "method 'pendingRelease'");
    view2131363047 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.pendingRelease(p0);
      }
    });
    // The four ids bound above as click targets are looked up again here in this order, so index 0
    // of textViews is all and index 3 is pending_release.
    target.textViews = Utils.listOf(
        finder.findRequiredViewAsType(source, R.id.all, "field 'textViews'", TextView.class),
        finder.findRequiredViewAsType(source, R.id.announcing, "field 'textViews'", TextView.class),
        finder.findRequiredViewAsType(source, R.id.has_been_robbed, "field 'textViews'", TextView.class),
        finder.findRequiredViewAsType(source, R.id.pending_release, "field 'textViews'", TextView.class));
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws instead of touching views that were
    // released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.recyclerView = null;
    target.smartRefresh = null;
    target.titleTv = null;
    target.confirmTv = null;
    target.textViews = null;

    // Listeners are removed before the references are dropped, so the views stop holding the
    // activity through the anonymous listeners, which capture target.
    view2131362014.setOnClickListener(null);
    view2131362014 = null;
    view2131362089.setOnClickListener(null);
    view2131362089 = null;
    view2131361883.setOnClickListener(null);
    view2131361883 = null;
    view2131361888.setOnClickListener(null);
    view2131361888 = null;
    view2131362367.setOnClickListener(null);
    view2131362367 = null;
    view2131363047.setOnClickListener(null);
    view2131363047 = null;

    this.target = null;
  }
}
