/*
 * Connects a CaseMarketPayActivity to its layout. It sets the amount label and both pay buttons,
 * and routes button clicks to payByWx and payByAli through debouncing listeners so rapid repeat
 * taps are dropped. Each button's view is also kept in its own field so unbind can remove its
 * listener; after unbind every field is null, and a second unbind throws.
 */
package com.example.ilaw66lawyer.moudle.casesource.ui;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.example.ilaw66lawyer.R;

public class CaseMarketPayActivity_ViewBinding<T extends CaseMarketPayActivity> implements Unbinder {
  protected T target;

  /**
   * Holds the WeChat button's view only so unbind can detach its listener; the next field does the
   * same for the Alipay button.
   */
  private View view2131231377;

  private View view2131231376;

  public CaseMarketPayActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    target.buy_note_order_amount = finder.findRequiredViewAsType(source, R.id.buy_note_order_amount, "field 'buy_note_order_amount'", TextView.class);
    View view;
    // The untyped lookup is used because the same view is both stored and given a listener;
    // castView then checks that it is a Button.
    view = finder.findRequiredView(source, R.id.buy_note_wx, "field 'buy_note_wx' and method 'payByWx'");
    target.buy_note_wx = finder.castView(view, R.id.buy_note_wx, "field 'buy_note_wx'", Button.class);
    view2131231377 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.payByWx(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.buy_note_zfb, "field 'buy_note_zfb' and method 'payByAli'");
    target.buy_note_zfb = finder.castView(view, R.id.buy_note_zfb, "field 'buy_note_zfb'", Button.class);
    view2131231376 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.payByAli(p0);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.buy_note_order_amount = null;
    target.buy_note_wx = null;
    target.buy_note_zfb = null;

    // Detaching the listeners drops the references they hold to the activity through target.
    view2131231377.setOnClickListener(null);
    view2131231377 = null;
    view2131231376.setOnClickListener(null);
    view2131231376 = null;

    this.target = null;
  }
}
