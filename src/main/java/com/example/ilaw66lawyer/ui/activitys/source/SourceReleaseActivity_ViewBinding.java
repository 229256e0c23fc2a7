/*
 * Connects a SourceReleaseActivity to its layout. The constructor looks up fourteen required views
 * into the activity's fields and attaches click handlers that forward to the activity's methods,
 * plus touch handlers on the three address rows. Each view that gets a listener is also kept in a
 * field here so unbind can detach it. unbind runs once after construction: it nulls the activity
 * fields, removes every listener and drops target.
 */
package com.example.ilaw66lawyer.ui.activitys.source;

import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.example.ilaw66lawyer.R;

public class SourceReleaseActivity_ViewBinding<T extends SourceReleaseActivity> implements Unbinder {
  protected T target;
  /**
   * These views carry listeners and are kept here so unbind can remove the listeners after it has
   * cleared the activity's own fields.
   */
  private View cancelLayoutView;
  private View confirmLayoutView;
  private View confirmView;
  private View typeLayoutView;
  private View lawyerAddressLayoutView;
  private View userAddressLayoutView;
  private View sourceAddressLayoutView;
  private View sexLayoutView;
  private View grabOrderDateLayoutView;
  private View carryOutDateLayoutView;

  public SourceReleaseActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    // view is reused for each listener view in turn, and each one is copied to its own field right
    // after lookup.
    View view;
    target.titleTv = finder.findRequiredViewAsType(source, R.id.titleTv, "field 'titleTv'", TextView.class);
    target.confirmTv = finder.findRequiredViewAsType(source, R.id.confirm_text, "field 'confirmTv'", TextView.class);
    target.confirmLayout = finder.findRequiredViewAsType(source, R.id.confirm_layout, "field 'confirmLayout'", RelativeLayout.class);
    target.typeText = finder.findRequiredViewAsType(source, R.id.type, "field 'typeText'", TextView.class);
    target.lawyerAddressText = finder.findRequiredViewAsType(source, R.id.lawyer_address, "field 'lawyerAddressText'", TextView.class);
    target.lawyerSexText = finder.findRequiredViewAsType(source, R.id.sex, "field 'lawyerSexText'", TextView.class);
    target.lawyerYearsText = finder.findRequiredViewAsType(source, R.id.years, "field 'lawyerYearsText'", TextView.class);
    target.userAddressText = finder.findRequiredViewAsType(source, R.id.user_address, "field 'userAddressText'", TextView.class);
    target.jurisdictionText = finder.findRequiredViewAsType(source, R.id.jurisdiction, "field 'jurisdictionText'", TextView.class);
    target.descriptionText = finder.findRequiredViewAsType(source, R.id.description, "field 'descriptionText'", TextView.class);
    target.cutoffDateText = finder.findRequiredViewAsType(source, R.id.grab_the_deadline, "field 'cutoffDateText'", TextView.class);
    target.carryOutDateText = finder.findRequiredViewAsType(source, R.id.completion_time_requirement, "field 'carryOutDateText'", TextView.class);
    target.moneyText = finder.findRequiredViewAsType(source, R.id.money, "field 'moneyText'", TextView.class);
    target.confirm = finder.findRequiredViewAsType(source, R.id.confirm, "field 'confirm'", Button.class);
    // The lookup fails when the id is missing from the layout. The string names what the view is
    // bound for and appears in that failure's message.
    view = finder.findRequiredView(source, R.id.cancel_layout, "method 'finish'");
    cancelLayoutView = view;
    // DebouncingOnClickListener ignores further clicks, on this or any other debounced view, until
    // the main thread has handled the first one. A double tap therefore calls the activity once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.finish(p0);
      }
    });
    // confirm_layout is both stored in target.confirmLayout and given a click handler that calls
    // confirmTv. The confirm button separately calls confirm.
    view = finder.findRequiredView(source, R.id.confirm_layout, "method 'confirmTv'");
    confirmLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.confirmTv(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.confirm, "method 'confirm'");
    confirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.confirm(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.type_layout, "method 'sourceType'");
    typeLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.sourceType(p0);
      }
    });
    // The three address rows share one click method, lawyerAddress, so the activity has to tell
    // them apart by the view it receives.
    view = finder.findRequiredView(source, R.id.lawyer_address_layout, "method 'lawyerAddress'");
    lawyerAddressLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.lawyerAddress(p0);
      }
    });
    // Touches on the address rows go to the activity's onTouch. If it returns true, the event is
    // consumed and the click handler above is not reached.
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View p0, MotionEvent p1) {
        return target.onTouch(p0, p1);
      }
    });
    view = finder.findRequiredView(source, R.id.user_address_layout, "method 'lawyerAddress'");
    userAddressLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.lawyerAddress(p0);
      }
    });
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View p0, MotionEvent p1) {
        return target.onTouch(p0, p1);
      }
    });
    view = finder.findRequiredView(source, R.id.source_address_layout, "method 'lawyerAddress'");
    sourceAddressLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.lawyerAddress(p0);
      }
    });
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View p0, MotionEvent p1) {
        return target.onTouch(p0, p1);
      }
    });
    view = finder.findRequiredView(source, R.id.sex_layout, "method 'LawyerSex'");
    sexLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.LawyerSex(p0);
      }
    });
    // Both date rows call selectDate, so the activity tells the grab deadline from the completion
    // date by the view it receives.
    view = finder.findRequiredView(source, R.id.grab_order_date_layout, "method 'selectDate'");
    grabOrderDateLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectDate(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.carry_out_date_layout, "method 'selectDate'");
    carryOutDateLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectDate(p0);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // The guard makes a second unbind throw instead of calling methods on views already set to
    // null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // The activity's view fields are nulled so it holds no views after unbind. Code in the
    // activity that reads them afterwards gets null.
    target.titleTv = null;
    target.confirmTv = null;
    target.confirmLayout = null;
    target.typeText = null;
    target.lawyerAddressText = null;
    target.lawyerSexText = null;
    target.lawyerYearsText = null;
    target.userAddressText = null;
    target.jurisdictionText = null;
    target.descriptionText = null;
    target.cutoffDateText = null;
    target.carryOutDateText = null;
    target.moneyText = null;
    target.confirm = null;

    // Each listener view has its click listener removed before its field is dropped. The three
    // address rows also lose their touch listener.
    cancelLayoutView.setOnClickListener(null);
    cancelLayoutView = null;
    confirmLayoutView.setOnClickListener(null);
    confirmLayoutView = null;
    confirmView.setOnClickListener(null);
    confirmView = null;
    typeLayoutView.setOnClickListener(null);
    typeLayoutView = null;
    lawyerAddressLayoutView.setOnClickListener(null);
    lawyerAddressLayoutView.setOnTouchListener(null);
    lawyerAddressLayoutView = null;
    userAddressLayoutView.setOnClickListener(null);
    userAddressLayoutView.setOnTouchListener(null);
    userAddressLayoutView = null;
    sourceAddressLayoutView.setOnClickListener(null);
    sourceAddressLayoutView.setOnTouchListener(null);
    sourceAddressLayoutView = null;
    sexLayoutView.setOnClickListener(null);
    sexLayoutView = null;
    grabOrderDateLayoutView.setOnClickListener(null);
    grabOrderDateLayoutView = null;
    carryOutDateLayoutView.setOnClickListener(null);
    carryOutDateLayoutView = null;

    // Dropping target releases the activity and makes any later unbind hit the guard above.
    this.target = null;
  }
}
