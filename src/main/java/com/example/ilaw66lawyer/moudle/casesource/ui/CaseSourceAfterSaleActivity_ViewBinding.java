/*
 * Connects the after-sale screen's layout to a CaseSourceAfterSaleActivity and sends its clicks
 * back to that activity, then undoes the connection on unbind. The constructor looks up each
 * required view in source through the Finder and stores it in the matching field of target. The
 * three type buttons and the cancel area also get a DebouncingOnClickListener that forwards the
 * tap to target.onClick or target.cancelLayout. These four clickable views are also kept here so
 * unbind can detach their listeners. unbind works once; a second call throws.
 */
package com.example.ilaw66lawyer.moudle.casesource.ui;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.example.ilaw66lawyer.R;
import com.example.ilaw66lawyer.moudle.casesource.widget.CaseSourceDetailItemView;

public class CaseSourceAfterSaleActivity_ViewBinding<T extends CaseSourceAfterSaleActivity> implements Unbinder {
  /**
   * Activity whose fields are filled; set to null at the end of unbind, which is how a repeated
   * unbind is detected.
   */
  protected T target;

  /**
   * Holds the type1 view so unbind can remove its listener; the next three fields do the same for
   * type2, type3 and cancel_layout.
   */
  private View view2131363639;

  private View view2131363640;

  private View view2131363641;

  private View view2131362014;

  public CaseSourceAfterSaleActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // The description string only names the binding in the Finder's failure message when the view
    // is absent or has another type.
    target.title = finder.findRequiredViewAsType(source, R.id.titleTv, "field 'title'", TextView.class);
    target.number = finder.findRequiredViewAsType(source, R.id.number, "field 'number'", CaseSourceDetailItemView.class);
    target.type = finder.findRequiredViewAsType(source, R.id.type, "field 'type'", CaseSourceDetailItemView.class);
    target.identity = finder.findRequiredViewAsType(source, R.id.identity, "field 'identity'", CaseSourceDetailItemView.class);
    target.phone = finder.findRequiredViewAsType(source, R.id.phone, "field 'phone'", CaseSourceDetailItemView.class);
    target.address = finder.findRequiredViewAsType(source, R.id.address, "field 'address'", CaseSourceDetailItemView.class);
    target.time = finder.findRequiredViewAsType(source, R.id.time, "field 'time'", CaseSourceDetailItemView.class);
    // type1 is looked up once and used twice: castView type-checks it into the field, and the same
    // view receives the click listener.
    view = finder.findRequiredView(source, R.id.type1, "field 'type1' and method 'onClick'");
    target.type1 = finder.castView(view, R.id.type1, "field 'type1'", TextView.class);
    view2131363639 = view;
    // ButterKnife's debouncing listener ignores a second tap that arrives before the first one's
    // click has finished being dispatched, so a quick double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All three type buttons share target.onClick, so that method must tell them apart by p0's
        // id.
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.type2, "field 'type2' and method 'onClick'");
    target.type2 = finder.castView(view, R.id.type2, "field 'type2'", TextView.class);
    view2131363640 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.type3, "field 'type3' and method 'onClick'");
    target.type3 = finder.castView(view, R.id.type3, "field 'type3'", TextView.class);
    view2131363641 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.remarks = finder.findRequiredViewAsType(source, R.id.remarks, "field 'remarks'", EditText.class);
    target.save = finder.findRequiredViewAsType(source, R.id.save, "field 'save'", Button.class);
    // cancel_layout has no field in the activity; only its listener is bound.
    view = finder.findRequiredView(source, R.id.cancel_layout, "method 'cancelLayout'");
    view2131362014 = view;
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
    // Guards against a second unbind, since the fields below would already be null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.title = null;
    target.number = null;
    target.type = null;
    target.identity = null;
    target.phone = null;
    target.address = null;
    target.time = null;
    target.type1 = null;
    target.type2 = null;
    target.type3 = null;
    target.remarks = null;
    target.save = null;

    // Removing the listeners stops the views from calling back into an activity that has been
    // unbound.
    view2131363639.setOnClickListener(null);
    view2131363639 = null;
    view2131363640.setOnClickListener(null);
    view2131363640 = null;
    view2131363641.setOnClickListener(null);
    view2131363641 = null;
    view2131362014.setOnClickListener(null);
    view2131362014 = null;

    // Cleared last so a later unbind call hits the guard above.
    this.target = null;
  }
}
