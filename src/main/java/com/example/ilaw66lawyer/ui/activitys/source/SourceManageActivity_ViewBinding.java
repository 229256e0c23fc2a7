/*
 * Binds SourceManageActivity's views and click handlers. The constructor looks up required views
 * by id, stores them in the target's fields, and wires the cancel and confirm layouts to the
 * target's finish and confirmTv methods. unbind reverses this by nulling those fields and
 * detaching both listeners. It may run only once for each binding.
 */
package com.example.ilaw66lawyer.ui.activitys.source;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.example.ilaw66lawyer.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class SourceManageActivity_ViewBinding<T extends SourceManageActivity> implements Unbinder {
  protected T target;

  /**
   * Kept only so unbind can remove its click listener.
   */
  private View cancelLayoutView;

  private View confirmLayoutView;

  public SourceManageActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.recyclerView = finder.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.floatBut = finder.findRequiredViewAsType(source, R.id.floatView, "field 'floatBut'", LinearLayout.class);
    target.smartRefresh = finder.findRequiredViewAsType(source, R.id.smartRefresh, "field 'smartRefresh'", SmartRefreshLayout.class);
    target.titleTv = finder.findRequiredViewAsType(source, R.id.titleTv, "field 'titleTv'", TextView.class);
    target.confirmTv = finder.findRequiredViewAsType(source, R.id.confirm_text, "field 'confirmTv'", TextView.class);
    // view is reused for each clickable layout, and the description string is what the lookup
    // reports if the id is not found.
    view = finder.findRequiredView(source, R.id.cancel_layout, "method 'finish'");
    cancelLayoutView = view;
    // DebouncingOnClickListener drops a second click that arrives before the first has been
    // handled, so a double tap calls finish once.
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
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one clears target at its end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.recyclerView = null;
    target.floatBut = null;
    target.smartRefresh = null;
    target.titleTv = null;
    target.confirmTv = null;

    // Removing the listeners means the layouts no longer reach the target through the anonymous
    // listeners.
    cancelLayoutView.setOnClickListener(null);
    cancelLayoutView = null;
    confirmLayoutView.setOnClickListener(null);
    confirmLayoutView = null;

    this.target = null;
  }
}
