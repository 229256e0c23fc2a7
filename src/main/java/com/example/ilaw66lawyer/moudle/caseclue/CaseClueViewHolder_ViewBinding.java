/*
 * Looks up each of the holder's eight view fields by resource id in the constructor and nulls all
 * of them in unbind. The target reference is the only state: it is set on construction and cleared
 * on unbind, so a second unbind throws.
 */
package com.example.ilaw66lawyer.moudle.caseclue;

import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.example.ilaw66lawyer.R;

public class CaseClueViewHolder_ViewBinding<T extends CaseClueViewHolder> implements Unbinder {
  protected T target;

  public CaseClueViewHolder_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // Each lookup is required, so a layout missing one of these ids, or holding a view of another
    // type, fails here. The quoted field name identifies the failing field in the error.
    target.tvTime = finder.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvPhone = finder.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
    target.tvCaseSourceType = finder.findRequiredViewAsType(source, R.id.tv_case_source_type, "field 'tvCaseSourceType'", TextView.class);
    target.btnCaseSourceDetail = finder.findRequiredViewAsType(source, R.id.btn_case_source_detail, "field 'btnCaseSourceDetail'", Button.class);
    target.btnAfterSale = finder.findRequiredViewAsType(source, R.id.btn_after_sale, "field 'btnAfterSale'", Button.class);
    target.distributeText = finder.findRequiredViewAsType(source, R.id.distributeText, "field 'distributeText'", TextView.class);
    target.root_view = finder.findRequiredViewAsType(source, R.id.root_view, "field 'root_view'", LinearLayout.class);
    target.tv_location = finder.findRequiredViewAsType(source, R.id.tv_location, "field 'tv_location'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran, so the holder's release method drops its Unbinder
    // after the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvTime = null;
    target.tvPhone = null;
    target.tvCaseSourceType = null;
    target.btnCaseSourceDetail = null;
    target.btnAfterSale = null;
    target.distributeText = null;
    target.root_view = null;
    target.tv_location = null;

    this.target = null;
  }
}
