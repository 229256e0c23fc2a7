/*
 * Binds LoginActivity's views by resource id, wires their events to the activity's handlers, and
 * undoes all of this in unbind. The constructor looks up each required view and casts it into the
 * matching target field. It then attaches focus or click listeners that call editFocusChange,
 * showPwd, forgetPwd, loginIn, registerAccount or checkProtocol. Views that carry a listener are
 * also kept in private fields, so unbind can detach those listeners after clearing the target's
 * fields. unbind may run once; a second call throws.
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

public class LoginActivity_ViewBinding<T extends LoginActivity> implements Unbinder {
  protected T target;

  /**
   * These references are kept only so unbind can remove the listeners attached in the constructor.
   */
  private View loginPhoneEtView;

  private View loginPwdEtView;

  private View showPwdView;

  private View forgetPwdView;

  private View loginBtnView;

  private View registerTvView;

  private View isAgreeView;

  public LoginActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // The description string names the field and the method, so a missing view fails with a
    // readable message.
    view = finder.findRequiredView(source, R.id.login_phone_et, "field 'login_phone_et' and method 'editFocusChange'");
    target.login_phone_et = finder.castView(view, R.id.login_phone_et, "field 'login_phone_et'", EditText.class);
    loginPhoneEtView = view;
    // Both text fields share editFocusChange, which tells them apart by view id.
    view.setOnFocusChangeListener(new View.OnFocusChangeListener(){
      @Override
      public void onFocusChange(android.view.View p0, boolean p1
      ) {
        target.editFocusChange(p0, p1);
      }
    });
    target.login_phone_et_line = finder.findRequiredView(source, R.id.login_phone_et_line, "field 'login_phone_et_line'");
    view = finder.findRequiredView(source, R.id.login_pwd_et, "field 'login_pwd_et' and method 'editFocusChange'");
    target.login_pwd_et = finder.castView(view, R.id.login_pwd_et, "field 'login_pwd_et'", EditText.class);
    loginPwdEtView = view;
    view.setOnFocusChangeListener(new View.OnFocusChangeListener(){
      @Override
      public void onFocusChange(android.view.View p0, boolean p1
      ) {
        target.editFocusChange(p0, p1);
      }
    });
    // The show-password icon is looked up under the id forget_password_isShowPassword, so the
    // layout must give it that id.
    view = finder.findRequiredView(source, R.id.forget_password_isShowPassword, "field 'login_isShowPassword' and method 'showPwd'");
    target.login_isShowPassword = finder.castView(view, R.id.forget_password_isShowPassword, "field 'login_isShowPassword'", ImageView.class);
    showPwdView = view;
    // DebouncingOnClickListener ignores a click that arrives right after another one, so a quick
    // double tap does not run the handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View p0
      ) {
        target.showPwd(p0);
      }
    });
    target.login_pwd_et_line = finder.findRequiredView(source, R.id.login_pwd_et_line, "field 'login_pwd_et_line'");
    view = finder.findRequiredView(source, R.id.login_forget_pwd_tv, "field 'loginForgetPwdTv' and method 'forgetPwd'");
    target.loginForgetPwdTv = finder.castView(view, R.id.login_forget_pwd_tv, "field 'loginForgetPwdTv'", TextView.class);
    forgetPwdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View p0
      ) {
        target.forgetPwd(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.login_btn, "field 'loginBtn' and method 'loginIn'");
    target.loginBtn = finder.castView(view, R.id.login_btn, "field 'loginBtn'", Button.class);
    loginBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View p0
      ) {
        target.loginIn(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.register_tv, "field 'register_tv' and method 'registerAccount'");
    target.register_tv = finder.castView(view, R.id.register_tv, "field 'register_tv'", TextView.class);
    registerTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View p0
      ) {
        target.registerAccount(p0);
      }
    });
    // The checkbox image is bound only as a field. The click that toggles it is taken on the
    // separate lawyer_info_isagree view below.
    target.lawyer_info_isagree_img = finder.findRequiredViewAsType(source, R.id.lawyer_info_isagree_img, "field 'lawyer_info_isagree_img'", ImageView.class);
    target.lawyer_info_protocol = finder.findRequiredViewAsType(source, R.id.lawyer_info_protocol, "field 'lawyer_info_protocol'", TextView.class);
    view = finder.findRequiredView(source, R.id.lawyer_info_isagree, "method 'checkProtocol'");
    isAgreeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View p0
      ) {
        target.checkProtocol(p0);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A cleared target means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.login_phone_et = null;
    target.login_phone_et_line = null;
    target.login_pwd_et = null;
    target.login_isShowPassword = null;
    target.login_pwd_et_line = null;
    target.loginForgetPwdTv = null;
    target.loginBtn = null;
    target.register_tv = null;
    target.lawyer_info_isagree_img = null;
    target.lawyer_info_protocol = null;

    // Each listener is detached as well as its reference dropped, so the views no longer call into
    // the activity.
    loginPhoneEtView.setOnFocusChangeListener(null);
    loginPhoneEtView = null;
    loginPwdEtView.setOnFocusChangeListener(null);
    loginPwdEtView = null;
    showPwdView.setOnClickListener(null);
    showPwdView = null;
    forgetPwdView.setOnClickListener(null);
    forgetPwdView = null;
    loginBtnView.setOnClickListener(null);
    loginBtnView = null;
    registerTvView.setOnClickListener(null);
    registerTvView = null;
    isAgreeView.setOnClickListener(null);
    isAgreeView = null;

    // Clearing target marks this binding as unbound for the check above.
    this.target = null;
  }
}
