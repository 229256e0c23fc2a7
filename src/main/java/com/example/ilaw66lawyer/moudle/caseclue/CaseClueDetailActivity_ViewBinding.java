/*
 * Connects CaseClueDetailActivity's view fields to the views in its layout and later disconnects
 * them. The constructor looks up each id in source through Finder, stores the views on the target,
 * and attaches a debounced click listener to cancel_layout that calls target.cancelLayout. unbind
 * reverses this: it clears every field it set, detaches the listener and forgets the target, so a
 * second call throws IllegalStateException.
 */
package com.example.ilaw66lawyer.moudle.caseclue;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.example.ilaw66lawyer.R;
import com.example.ilaw66lawyer.moudle.casesource.widget.CaseSourceDetailItemView;

public class CaseClueDetailActivity_ViewBinding<T extends CaseClueDetailActivity> implements Unbinder {
  protected T target;

  /**
   * Holds the cancel_layout view so unbind can remove the click listener it set.
   */
  private View view2131362014;

  public CaseClueDetailActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    // Required lookups throw when the id is absent from the layout or the view has another class;
    // the string names the field in that error.
    target.title = finder.findRequiredViewAsType(source, R.id.titleTv, "field 'title'", TextView.class);
    target.confirmText = finder.findRequiredViewAsType(source, R.id.confirm_text, "field 'confirmText'", TextView.class);
    target.number = finder.findRequiredViewAsType(source, R.id.number, "field 'number'", CaseSourceDetailItemView.class);
    target.type = finder.findRequiredViewAsType(source, R.id.type, "field 'type'", CaseSourceDetailItemView.class);
    target.identity = finder.findRequiredViewAsType(source, R.id.identity, "field 'identity'", CaseSourceDetailItemView.class);
    target.phone = finder.findRequiredViewAsType(source, R.id.phone, "field 'phone'", CaseSourceDetailItemView.class);
    target.address = finder.findRequiredViewAsType(source, R.id.address, "field 'address'", CaseSourceDetailItemView.class);
    target.price = finder.findRequiredViewAsType(source, R.id.price, "field 'price'", CaseSourceDetailItemView.class);
    target.description = finder.findRequiredViewAsType(source, R.id.description, "field 'description'", TextView.class);
    view2131362014 = finder.findRequiredView(source, R.id.cancel_layout, "method 'cancelLayout'");
    // Debounced listener: rapid repeated clicks do not each call cancelLayout.
    view2131362014.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cancelLayout(p0);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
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

    view2131362014.setOnClickListener(null);
    view2131362014 = null;

    // Clearing the target marks this binding as used up.
    this.target = null;
  }
}
