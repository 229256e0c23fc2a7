/*
 * Fills ConsultOrderFragment's recyclerView and refreshLayout fields with the views found by id in
 * source, and nulls both fields again in unbind.
 */
package com.example.ilaw66lawyer.ui.activitys.textconsultation;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.example.ilaw66lawyer.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class ConsultOrderFragment_ViewBinding<T extends ConsultOrderFragment> implements Unbinder {
  protected T target;

  public ConsultOrderFragment_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.recyclerView = finder.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = finder.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A null target means unbind has already run, so a second call throws instead of passing
    // silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.recyclerView = null;
    target.refreshLayout = null;

    // Dropping the fragment reference releases it and marks this binding as spent.
    this.target = null;
  }
}
