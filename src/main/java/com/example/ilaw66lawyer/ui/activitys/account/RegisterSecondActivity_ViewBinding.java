/*
 * Binds the RegisterSecondActivity screen's views into fields of the target activity and routes
 * their focus and click events to its methods. The constructor does all lookups and listener setup
 * in one pass, and unbind reverses it. Each view that gets a listener is also kept in a private
 * field of this class, so unbind can still detach the listener after the target's own fields have
 * been nulled. Construction must come before unbind, and unbind can succeed only once: a second
 * call finds target null and throws.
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

public class RegisterSecondActivity_ViewBinding<T extends RegisterSecondActivity> implements Unbinder {
  /**
   * Held until unbind; null afterwards is what marks the bindings as cleared.
   */
  protected T target;

  /**
   * Private copy of the listened-to view, kept because unbind nulls target.register_pwd_et before
   * it removes the focus listener.
   */
  private View register_pwd_etView;

  private View forget_password_isShowPasswordView;

  private View register_pwd2_etView;

  private View forget_password_isShowPassword2View;

  private View register_commitView;

  private View cancel_layoutView;

  /**
   * Each findRequiredView call fails if its id is absent from source, and the quoted description
   * names the field and method in that failure message.
   */
  public RegisterSecondActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    target.titleTv = finder.findRequiredViewAsType(source, R.id.titleTv, "field 'titleTv'", TextView.class);
    View view;
    // Both password fields report to the same target.onFocusChange, so the View argument is the
    // only way the activity can tell which field gained or lost focus.
    view = finder.findRequiredView(source, R.id.register_pwd_et, "field 'register_pwd_et' and method 'onFocusChange'");
    target.register_pwd_et = finder.castView(view, R.id.register_pwd_et, "field 'register_pwd_et'", EditText.class);
    register_pwd_etView = view;
    view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View p0, boolean p1) {
        target.onFocusChange(p0, p1);
      }
    });
    // The two show-password icons likewise share isShowPaw, and the clicked view passed in is what
    // separates them.
    view = finder.findRequiredView(source, R.id.forget_password_isShowPassword, "field 'register_isShowPassword' and method 'isShowPaw'");
    target.register_isShowPassword = finder.castView(view, R.id.forget_password_isShowPassword, "field 'register_isShowPassword'", ImageView.class);
    forget_password_isShowPasswordView = view;
    // The debouncing listener drops a second click that arrives before the first one's reset has
    // been posted, so a quick double tap triggers the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.isShowPaw(p0);
      }
    });
    // The underline views are bound as plain View with no listener, so they need no private copy
    // for unbind.
    target.register_pwd_et_line = finder.findRequiredView(source, R.id.register_pwd_et_line, "field 'register_pwd_et_line'");
    view = finder.findRequiredView(source, R.id.register_pwd2_et, "field 'register_pwd2_et' and method 'onFocusChange'");
    target.register_pwd2_et = finder.castView(view, R.id.register_pwd2_et, "field 'register_pwd2_et'", EditText.class);
    register_pwd2_etView = view;
    view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View p0, boolean p1) {
        target.onFocusChange(p0, p1);
      }
    });
    view = finder.findRequiredView(source, R.id.forget_password_isShowPassword2, "field 'register_isShowPassword2' and method 'isShowPaw'");
    target.register_isShowPassword2 = finder.castView(view, R.id.forget_password_isShowPassword2, "field 'register_isShowPassword2'", ImageView.class);
    forget_password_isShowPassword2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.isShowPaw(p0);
      }
    });
    target.register_pwd2_et_line = finder.findRequiredView(source, R.id.register_pwd2_et_line, "field 'register_pwd2_et_line'");
    view = finder.findRequiredView(source, R.id.register_commit, "field 'register_commit' and method 'confirm'");
    target.register_commit = finder.castView(view, R.id.register_commit, "field 'register_commit'", Button.class);
    register_commitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.confirm(p0);
      }
    });
    target.loginTv = finder.findRequiredViewAsType(source, R.id.login_tv, "field 'loginTv'", TextView.class);
    // cancel_layout has no target field, only a click binding, so cancel_layoutView is the sole
    // reference used to detach it later.
    view = finder.findRequiredView(source, R.id.cancel_layout, "method 'finish'");
    cancel_layoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.finish(p0);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Guards against a second unbind, because the view fields below would already be null and the
    // listener removal would fail.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.titleTv = null;
    target.register_pwd_et = null;
    target.register_isShowPassword = null;
    target.register_pwd_et_line = null;
    target.register_pwd2_et = null;
    target.register_isShowPassword2 = null;
    target.register_pwd2_et_line = null;
    target.register_commit = null;
    target.loginTv = null;

    // Listeners are removed through the private copies, since the matching target fields were
    // cleared just above.
    register_pwd_etView.setOnFocusChangeListener(null);
    register_pwd_etView = null;
    forget_password_isShowPasswordView.setOnClickListener(null);
    forget_password_isShowPasswordView = null;
    register_pwd2_etView.setOnFocusChangeListener(null);
    register_pwd2_etView = null;
    forget_password_isShowPassword2View.setOnClickListener(null);
    forget_password_isShowPassword2View = null;
    register_commitView.setOnClickListener(null);
    register_commitView = null;
    cancel_layoutView.setOnClickListener(null);
    cancel_layoutView = null;

    // Cleared last, so that any later unbind call reaches the guard instead of the null view
    // fields.
    this.target = null;
  }
}
