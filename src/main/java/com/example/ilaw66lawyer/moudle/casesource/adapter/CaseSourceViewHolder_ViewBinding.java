/*
 * Fills a CaseSourceViewHolder's view fields by looking up each id in the source and casting it to
 * the declared widget type, and clears them again on unbind. An id absent from the layout, or a
 * view of the wrong type, fails during construction.
 */
package com.example.ilaw66lawyer.moudle.casesource.adapter;

import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.example.ilaw66lawyer.R;

public class CaseSourceViewHolder_ViewBinding<T extends CaseSourceViewHolder> implements Unbinder {
  protected T target;

  public CaseSourceViewHolder_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.root_view = finder.findRequiredViewAsType(source, R.id.root_view, "field 'root_view'", LinearLayout.class);
    target.tvTime = finder.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvPhone = finder.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
    target.tvCaseSourceType = finder.findRequiredViewAsType(source, R.id.tv_case_source_type, "field 'tvCaseSourceType'", TextView.class);
    target.distributeText = finder.findRequiredViewAsType(source, R.id.distributeText, "field 'distributeText'", TextView.class);
    target.tv_location = finder.findRequiredViewAsType(source, R.id.tv_location, "field 'tv_location'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // unbind nulls the target at its end, so a repeated call lands here and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.root_view = null;
    target.tvTime = null;
    target.tvPhone = null;
    target.tvCaseSourceType = null;
    target.distributeText = null;
    target.tv_location = null;

    this.target = null;
  }
}
