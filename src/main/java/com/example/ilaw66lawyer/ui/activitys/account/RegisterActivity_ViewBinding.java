/*
 * Connects RegisterActivity to its layout. The constructor looks up each view by id and stores it
 * in the activity's fields. It also attaches focus and click listeners that call the activity's
 * onFocusChange, register, showProtocol, finish and checkProtocol methods. Every view that gets a
 * listener is also kept in a private field here, so unbind can detach exactly those listeners.
 * unbind clears the activity fields, the listeners and the target, and can run only once.
 */
package com.example.ilaw66lawyer.ui.activitys.account;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.example.ilaw66lawyer.R;
import com.example.ilaw66lawyer.ui.view.TimeButton;

public class RegisterActivity_ViewBinding<T extends RegisterActivity> implements Unbinder {
  /**
   * unbind sets this to null, so a second unbind call finds null and throws.
   */
  protected T target;

  /**
   * This and the view fields below it are kept only so unbind can remove the listener attached in
   * the constructor.
   */
  private View register_phone_et;

  private View register_code_et;

  private View register_next_btn;

  private View lawyer_info_protocol;

  private View cancel_layout;

  private View lawyer_info_isagree;

  public RegisterActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // A required lookup fails with an exception naming the field if the layout lacks the id, so a
    // renamed id breaks at bind time rather than later.
    target.titleTv = finder.findRequiredViewAsType(source, R.id.titleTv, "field 'titleTv'", TextView.class);
    // One lookup serves both the field and the focus listener. castView checks the view's type
    // before the activity field is assigned.
    view = finder.findRequiredView(source, R.id.register_phone_et, "field 'register_phone_et' and method 'onFocusChange'");
    target.register_phone_et = finder.castView(view, R.id.register_phone_et, "field 'register_phone_et'", EditText.class);
    register_phone_et = view;
    // Both input fields share the activity's onFocusChange, which tells them apart by view id.
    view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View p0, boolean p1) {
        target.onFocusChange(p0, p1);
      }
    });
    target.register_phone_et_line = finder.findRequiredView(source, R.id.register_phone_et_line, "field 'register_phone_et_line'");
    view = finder.findRequiredView(source, R.id.register_code_et, "field 'register_code_et' and method 'onFocusChange'");
    target.register_code_et = finder.castView(view, R.id.register_code_et, "field 'register_code_et'", EditText.class);
    register_code_et = view;
    view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View p0, boolean p1) {
        target.onFocusChange(p0, p1);
      }
    });
    target.register_code_btn = finder.findRequiredViewAsType(source, R.id.register_code_btn, "field 'register_code_btn'", TimeButton.class);
    target.register_code_et_line = finder.findRequiredView(source, R.id.register_code_et_line, "field 'register_code_et_line'");
    view = finder.findRequiredView(source, R.id.register_next_btn, "field 'register_next_btn' and method 'register'");
    target.register_next_btn = finder.castView(view, R.id.register_next_btn, "field 'register_next_btn'", Button.class);
    register_next_btn = view;
    // DebouncingOnClickListener ignores repeated clicks that arrive in quick succession, which
    // guards the next button against sending duplicate code checks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.register(p0);
      }
    });
    target.lawyer_info_isagree_img = finder.findRequiredViewAsType(source, R.id.lawyer_info_isagree_img, "field 'lawyer_info_isagree_img'", ImageView.class);
    view = finder.findRequiredView(source, R.id.lawyer_info_protocol, "field 'lawyer_info_protocol' and method 'showProtocol'");
    target.lawyer_info_protocol = finder.castView(view, R.id.lawyer_info_protocol, "field 'lawyer_info_protocol'", TextView.class);
    lawyer_info_protocol = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showProtocol(p0);
      }
    });
    // cancel_layout and lawyer_info_isagree have no activity field. They are looked up only so
    // click handlers can be attached.
    view = finder.findRequiredView(source, R.id.cancel_layout, "method 'finish'");
    cancel_layout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.finish(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.lawyer_info_isagree, "method 'checkProtocol'");
    lawyer_info_isagree = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.checkProtocol(p0);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Stops a second unbind once the target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.titleTv = null;
    target.register_phone_et = null;
    target.register_phone_et_line = null;
    target.register_code_et = null;
    target.register_code_btn = null;
    target.register_code_et_line = null;
    target.register_next_btn = null;
    target.lawyer_info_isagree_img = null;
    target.lawyer_info_protocol = null;

    // Removing the listeners means the views no longer reach the activity through the captured
    // target.
    register_phone_et.setOnFocusChangeListener(null);
    register_phone_et = null;
    register_code_et.setOnFocusChangeListener(null);
    register_code_et = null;
    register_next_btn.setOnClickListener(null);
    register_next_btn = null;
    lawyer_info_protocol.setOnClickListener(null);
    lawyer_info_protocol = null;
    cancel_layout.setOnClickListener(null);
    cancel_layout = null;
    lawyer_info_isagree.setOnClickListener(null);
    lawyer_info_isagree = null;

    this.target = null;
  }
}
