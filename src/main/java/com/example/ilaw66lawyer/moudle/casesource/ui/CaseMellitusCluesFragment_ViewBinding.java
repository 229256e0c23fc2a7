/*
 * Looks up the fragment's seven header and list views by id and stores them in its fields; unbind
 * sets the same fields back to null.
 */
package com.example.ilaw66lawyer.moudle.casesource.ui;

import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.example.ilaw66lawyer.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class CaseMellitusCluesFragment_ViewBinding<T extends CaseMellitusCluesFragment> implements Unbinder {
  protected T target;

  public CaseMellitusCluesFragment_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // Each lookup names its field in the text it passes, and the finder uses that text in its
    // error when a view with that id is missing or has another type.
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
    // A second unbind call fails here because target was cleared by the first call.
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
