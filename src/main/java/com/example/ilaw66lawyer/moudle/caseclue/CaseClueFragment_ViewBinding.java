/*
 * Binds CaseClueFragment's summary strip views, list and refresh layout to their layout ids, and
 * clears them again. The constructor stores each required view on the target; unbind nulls the
 * same seven fields and then the target, so calling it twice throws IllegalStateException. No
 * click listeners are attached here.
 */
package com.example.ilaw66lawyer.moudle.caseclue;

import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.example.ilaw66lawyer.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class CaseClueFragment_ViewBinding<T extends CaseClueFragment> implements Unbinder {
  protected T target;

  public CaseClueFragment_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // Each lookup throws if the id is missing from source or the view is not of the given class,
    // so the layout must contain all seven views.
    target.topLayout = finder.findRequiredViewAsType(source, R.id.top_layout, "field 'topLayout'", LinearLayout.class);
    target.tv_top_left_title = finder.findRequiredViewAsType(source, R.id.tv_top_left_title, "field 'tv_top_left_title'", TextView.class);
    target.tv_top_right_title = finder.findRequiredViewAsType(source, R.id.tv_top_right_title, "field 'tv_top_right_title'", TextView.class);
    target.tv_bottom_left_title = finder.findRequiredViewAsType(source, R.id.tv_bottom_left_title, "field 'tv_bottom_left_title'", TextView.class);
    target.tv_bottom_right_title = finder.findRequiredViewAsType(source, R.id.tv_bottom_right_title, "field 'tv_bottom_right_title'", TextView.class);
    target.recyclerView = finder.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = finder.findRequiredViewAsType(source, R.id.smart_refresh_layout, "field 'refreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.topLayout = null;
    target.tv_top_left_title = null;
    target.tv_top_right_title = null;
    target.tv_bottom_left_title = null;
    target.tv_bottom_right_title = null;
    target.recyclerView = null;
    target.refreshLayout = null;

    this.target = null;
  }
}
