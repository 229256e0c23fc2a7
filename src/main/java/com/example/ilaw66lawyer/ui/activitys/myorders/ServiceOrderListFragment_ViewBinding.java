/*
 * Fills the fragment's @BindView fields by looking up each view id in the given source through a
 * Finder, and unbind sets them back to null. The constructor performs every lookup up front, so
 * the layout must contain all seven views with matching types. unbind may be called only once,
 * because it clears the stored target.
 */
package com.example.ilaw66lawyer.ui.activitys.myorders;

import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.example.ilaw66lawyer.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class ServiceOrderListFragment_ViewBinding<T extends ServiceOrderListFragment> implements Unbinder {
  protected T target;

  public ServiceOrderListFragment_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // findRequiredViewAsType throws if the view is missing or has the wrong type; the quoted text
    // names the field in that error.
    target.top_layout = finder.findRequiredViewAsType(source, R.id.order_top, "field 'top_layout'", LinearLayout.class);
    target.order_list = finder.findRequiredViewAsType(source, R.id.recycler_order_list, "field 'order_list'", RecyclerView.class);
    target.smartRefresh = finder.findRequiredViewAsType(source, R.id.smartRefresh, "field 'smartRefresh'", SmartRefreshLayout.class);
    target.count_one = finder.findRequiredViewAsType(source, R.id.count_one, "field 'count_one'", TextView.class);
    target.count_two = finder.findRequiredViewAsType(source, R.id.count_two, "field 'count_two'", TextView.class);
    target.count_sum = finder.findRequiredViewAsType(source, R.id.count_sum, "field 'count_sum'", TextView.class);
    target.count_three = finder.findRequiredViewAsType(source, R.id.count_three, "field 'count_three'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the target is cleared at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.top_layout = null;
    target.order_list = null;
    target.smartRefresh = null;
    target.count_one = null;
    target.count_two = null;
    target.count_sum = null;
    target.count_three = null;

    // Clearing the target means this binding no longer holds the fragment.
    this.target = null;
  }
}
