/*
 * Connects the view fields of CaseBuyDetailActivity and its cancelLayout handler to views found by
 * id in source, and undoes this in unbind. The constructor looks up every view as required, so a
 * missing id makes the lookup throw and the binding fails. unbind may run once; after that, target
 * is null and a second call throws.
 */
package com.example.ilaw66lawyer.moudle.casebuy;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.example.ilaw66lawyer.R;
import com.example.ilaw66lawyer.moudle.casesource.widget.CaseSourceDetailItemView;

public class CaseBuyDetailActivity_ViewBinding<T extends CaseBuyDetailActivity> implements Unbinder {
  /**
   * Held until unbind so its fields can be cleared.
   */
  protected T target;

  /**
   * Kept only so unbind can detach the click listener.
   */
  private View cancelLayoutView;

  public CaseBuyDetailActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    target.title = finder.findRequiredViewAsType(source, R.id.titleTv, "field 'title'", TextView.class);
    target.number = finder.findRequiredViewAsType(source, R.id.number, "field 'number'", CaseSourceDetailItemView.class);
    target.type = finder.findRequiredViewAsType(source, R.id.type, "field 'type'", CaseSourceDetailItemView.class);
    target.identity = finder.findRequiredViewAsType(source, R.id.identity, "field 'identity'", CaseSourceDetailItemView.class);
    target.phone = finder.findRequiredViewAsType(source, R.id.phone, "field 'phone'", CaseSourceDetailItemView.class);
    target.address = finder.findRequiredViewAsType(source, R.id.address, "field 'address'", CaseSourceDetailItemView.class);
    target.price = finder.findRequiredViewAsType(source, R.id.price, "field 'price'", CaseSourceDetailItemView.class);
    target.description = finder.findRequiredViewAsType(source, R.id.description, "field 'description'", TextView.class);
    target.tvBuy = finder.findRequiredViewAsType(source, R.id.btn_case_source_detail, "field 'tvBuy'", TextView.class);
    // The description string names the handler method and appears in the error if the view is
    // missing.
    View view = finder.findRequiredView(source, R.id.cancel_layout, "method 'cancelLayout'");
    cancelLayoutView = view;
    // The debouncing listener drops clicks that arrive in quick succession, so cancelLayout is not
    // called twice for one tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cancelLayout(p0);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.title = null;
    target.number = null;
    target.type = null;
    target.identity = null;
    target.phone = null;
    target.address = null;
    target.price = null;
    target.description = null;
    target.tvBuy = null;

    // Detaching the listener stops the view from keeping a reference to the activity after
    // unbinding.
    cancelLayoutView.setOnClickListener(null);
    cancelLayoutView = null;

    this.target = null;
  }
}
