/*
 * Connects the case source detail layout to a CaseSourceDetailActivity. The constructor looks up
 * each required view in source and stores it in the activity's fields. It routes the after-sale
 * and follow-up buttons to target.onClick and the cancel area to target.cancelLayout through
 * debouncing listeners. Those three clickable views are also kept here so unbind can remove their
 * listeners. unbind then nulls the fields and the target, and it throws if called again.
 */
package com.example.ilaw66lawyer.moudle.casesource.ui;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.example.ilaw66lawyer.R;
import com.example.ilaw66lawyer.moudle.casesource.widget.CaseSourceDetailItemView;

public class CaseSourceDetailActivity_ViewBinding<T extends CaseSourceDetailActivity> implements Unbinder {
  protected T target;

  /**
   * Each of these fields keeps one clickable view, the after-sale button, the cancel area or the
   * follow-up button, only so unbind can detach its listener.
   */
  private View view2131361976;

  private View view2131362014;

  private View view2131361981;

  public CaseSourceDetailActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.title = finder.findRequiredViewAsType(source, R.id.titleTv, "field 'title'", TextView.class);
    // confirmText is bound as a field but gets no listener.
    target.confirmText = finder.findRequiredViewAsType(source, R.id.confirm_text, "field 'confirmText'", TextView.class);
    target.number = finder.findRequiredViewAsType(source, R.id.number, "field 'number'", CaseSourceDetailItemView.class);
    target.type = finder.findRequiredViewAsType(source, R.id.type, "field 'type'", CaseSourceDetailItemView.class);
    target.identity = finder.findRequiredViewAsType(source, R.id.identity, "field 'identity'", CaseSourceDetailItemView.class);
    target.phone = finder.findRequiredViewAsType(source, R.id.phone, "field 'phone'", CaseSourceDetailItemView.class);
    target.address = finder.findRequiredViewAsType(source, R.id.address, "field 'address'", CaseSourceDetailItemView.class);
    target.price = finder.findRequiredViewAsType(source, R.id.price, "field 'price'", CaseSourceDetailItemView.class);
    target.description = finder.findRequiredViewAsType(source, R.id.description, "field 'description'", TextView.class);
    // btn_after_sale is both stored in the activity and wired to onClick, which separates it from
    // the follow-up button by id.
    view = finder.findRequiredView(source, R.id.btn_after_sale, "field 'btn_after_sale' and method 'onClick'");
    target.btn_after_sale = finder.castView(view, R.id.btn_after_sale, "field 'btn_after_sale'", Button.class);
    view2131361976 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // cancel_layout and btn_case_source_detail have no field in the activity; only their listeners
    // are bound.
    view = finder.findRequiredView(source, R.id.cancel_layout, "method 'cancelLayout'");
    view2131362014 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cancelLayout(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_case_source_detail, "method 'onClick'");
    view2131361981 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind would otherwise call setOnClickListener on fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.title = null;
    target.confirmText = null;
    target.number = null;
    target.type = null;
    target.identity = null;
    target.phone = null;
    target.address = null;
    target.price = null;
    target.description = null;
    target.btn_after_sale = null;

    // Detaching listeners keeps later taps from reaching an activity whose views have been
    // cleared.
    view2131361976.setOnClickListener(null);
    view2131361976 = null;
    view2131362014.setOnClickListener(null);
    view2131362014 = null;
    view2131361981.setOnClickListener(null);
    view2131361981 = null;

    // Set to null last, so the guard above catches any repeat call.
    this.target = null;
  }
}
