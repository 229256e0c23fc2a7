/*
 * Second step of lawyer sign-up. The user enters a password twice, and confirm submits it with the
 * phone number passed in from RegisterActivity. Success starts a chain of requests, each launched
 * from the previous one's success callback: log in with the new password, save the token and login
 * state, fetch the lawyer's profile into SPUtils, then run the version check. A failure before the
 * version check shows a toast and the chain stops there. The version check opens MainActivity from
 * its onFinish callback rather than from onSuccess.
 */
package com.example.ilaw66lawyer.ui.activitys.account;

import android.content.Intent;
import android.text.Editable;
import android.text.Selection;
import android.text.Spannable;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.ilaw66lawyer.R;
import com.example.ilaw66lawyer.base.ActivityManager;
import com.example.ilaw66lawyer.base.BaseRxActivity;
import com.example.ilaw66lawyer.okhttp.bean.LawyerInfoBean;
import com.example.ilaw66lawyer.okhttp.presenter.presenterImpl.GetLawyerIdPresenterImpl;
import com.example.ilaw66lawyer.okhttp.presenter.presenterImpl.LoginPresenterImpl;
import com.example.ilaw66lawyer.okhttp.presenter.presenterImpl.RegisterPresenterImpl;
import com.example.ilaw66lawyer.okhttp.presenter.presenterImpl.UpdateVersionPresenterImpl;
import com.example.ilaw66lawyer.okhttp.utils.CheckParamUtils;
import com.example.ilaw66lawyer.okhttp.utils.HttpStatusUtils;
import com.example.ilaw66lawyer.okhttp.view.GetLawyerIdView;
import com.example.ilaw66lawyer.okhttp.view.LoginView;
import com.example.ilaw66lawyer.okhttp.view.RegisterView;
import com.example.ilaw66lawyer.okhttp.view.UpdateVersionView;
import com.example.ilaw66lawyer.ui.activitys.base.MainActivity;
import com.example.ilaw66lawyer.utils.SPUtils;
import com.example.ilaw66lawyer.utils.ToastUtils;

public class RegisterSecondActivity extends BaseRxActivity {
    /**
     * RegisterSecondActivity_ViewBinding, which RegisterSecondActivity_ViewBinder creates, fills
     * in these view fields.
     */
    TextView titleTv;
    EditText register_pwd_et;
    View register_pwd_et_line;
    ImageView register_isShowPassword;
    EditText register_pwd2_et;
    View register_pwd2_et_line;
    ImageView register_isShowPassword2;
    Button register_commit;


    TextView loginTv;


    /**
     * Set once in initView from the launching intent. It is reused for registration, for login and
     * for the saved "phone" preference.
     */
    private String phone;
    /**
     * false means the matching password is currently masked, going by the branches in isShowPaw.
     * Each tap on the matching eye icon flips it.
     */
    private boolean isShowPassword;
    private boolean isShowPassword2;
    private final int REGIST = 1000;
    private final int LOGIN = 1001;
    private final int GETLAWYERID = 1002;
    private String access_token;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_register_second;
    }

    @Override
    protected boolean setIsFullScreen() {
        return false;
    }

    @Override
    protected void initView() {
        // getExtras() returns null when the intent carries no extras. This screen must therefore
        // be started with the "phone" extra, as RegisterActivity.register does.
        phone = getIntent().getExtras().getString("phone");
        titleTv.setText(getString(R.string.register));

    }

    @Override
    protected void initData() {

    }

    public void finish(View view) {
        finish();
    }

    /**
     * Uses the same underline scheme as the first step: title_red while a password field has
     * focus, line_bbb otherwise.
     */
    public void onFocusChange(View view, boolean hasFocus) {
        switch (view.getId()) {
            case R.id.register_pwd_et:
                if (hasFocus) {
                    register_pwd_et_line.setBackgroundResource(R.color.title_red);
                } else {
                    register_pwd_et_line.setBackgroundResource(R.color.line_bbb);
                }
                break;
            case R.id.register_pwd2_et:
                if (hasFocus) {
                    register_pwd2_et_line.setBackgroundResource(R.color.title_red);
                } else {
                    register_pwd2_et_line.setBackgroundResource(R.color.line_bbb);
                }
                break;
        }
    }

    /**
     * Chooses the field by the eye icon's id. The cases use the forget_password ids, so the
     * layout's icons must carry those ids for either case to match.
     */
    public void isShowPaw(View view) {
        switch (view.getId()) {
            case R.id.forget_password_isShowPassword:
                if (!isShowPassword) {
                    register_isShowPassword.setImageResource(R.mipmap.icon_eyeopen);
                    // HideReturnsTransformationMethod shows the text in plain form, and
                    // PasswordTransformationMethod masks it again.
                    register_pwd_et.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                } else {
                    register_isShowPassword.setImageResource(R.mipmap.icon_eyeclose);
                    register_pwd_et.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
                isShowPassword = !isShowPassword;

                // Swapping the transformation method can move the cursor, so it is put back at the
                // end of the text.
                setTextFocus(register_pwd_et);
                break;
            case R.id.forget_password_isShowPassword2:
                if (!isShowPassword2) {
                    register_isShowPassword2.setImageResource(R.mipmap.icon_eyeopen);
                    register_pwd2_et.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                } else {
                    register_isShowPassword2.setImageResource(R.mipmap.icon_eyeclose);
                    register_pwd2_et.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
                setTextFocus(register_pwd2_et);
                isShowPassword2 = !isShowPassword2;
                break;
        }
    }

    /**
     * Puts the cursor after the last character, which is position 0 for an empty field.
     */
    private void setTextFocus(EditText editText) {
        Editable etable = editText.getText();
        if (etable instanceof Spannable) {
            Spannable spannable = (Spannable) etable;
            Selection.setSelection(spannable, etable.length());
        }
    }

    /**
     * Sends the phone number and both password entries exactly as typed. Only a successful
     * registration starts the login chain.
     */
    public void confirm(View view) {

        // onPre and onFinish bracket the request with the progress dialog. The error callbacks
        // only show a toast and leave the user on this screen.
        new RegisterPresenterImpl(this, new RegisterView() {
            @Override
            public void onNetError() {
                ToastUtils.show(getString(R.string.http_none));
            }

            @Override
            public void onCheckParam(String message) {
                ToastUtils.show(CheckParamUtils.getCheckParamHint(message));
            }

            @Override
            public void onPre() {
                showProgressDialog();
            }

            @Override
            public void onSuccess() {

                // Logs in with the phone and password just registered, so the user does not have
                // to sign in by hand.
                startLogin();

            }

            @Override
            public void onTokenInvalid() {
                ToastUtils.show(HttpStatusUtils.getHttpStatusHint("401"));
            }

            @Override
            public void onError(String errorCode, String message) {
                ToastUtils.show(message);
            }

            @Override
            public void onFailure(String code, String message) {
                ToastUtils.show(message);
            }

            @Override
            public void onFinish() {
                dismissProgressDialog();
            }
        }).onRegister(phone, register_pwd_et.getText().toString(), register_pwd2_et.getText().toString());


    }


    /**
     * Reads the password field again, so it uses the value the field holds when registration
     * succeeds.
     */
    private void startLogin() {

        new LoginPresenterImpl(this, new LoginView() {
            @Override
            public void onNetError() {
                ToastUtils.show(getString(R.string.http_none));
            }

            @Override
            public void onCheckParam(String message) {
                ToastUtils.show(CheckParamUtils.getCheckParamHint(message));
            }

            @Override
            public void onPre() {
                showProgressDialog();
            }

            @Override
            public void onSuccess(String data) {

                // The request to close this screen through ActivityManager comes before the
                // remaining steps, which still run from this activity's callbacks.
                ActivityManager.getActivityManager().finish(RegisterSecondActivity.this);

                // The login result string is stored as the access token, together with the phone
                // number and a true loginStatus flag.
                SPUtils.saveString("access_token", data);
                SPUtils.saveString("phone", phone);
                SPUtils.put("loginStatus", true);

                getLawyerId();
            }

            @Override
            public void onTokenInvalid() {
                ToastUtils.show(HttpStatusUtils.getHttpStatusHint("401"));
            }

            @Override
            public void onError(String errorCode, String message) {
                ToastUtils.show(message);
            }

            @Override
            public void onFailure(String code, String message) {
                ToastUtils.show(message);
            }

            @Override
            public void onFinish() {
                dismissProgressDialog();
            }
        }).onReadyLogin(phone, register_pwd_et.getText().toString());
    }

    /**
     * onPre and onFinish are empty here, so no progress dialog shows for this request, and
     * parameter messages are ignored.
     */
    private void getLawyerId() {

        new GetLawyerIdPresenterImpl(this, new GetLawyerIdView() {
            @Override
            public void onNetError() {
                ToastUtils.show(getString(R.string.http_none));
            }

            @Override
            public void onCheckParam(String message) {

            }

            @Override
            public void onPre() {

            }

            @Override
            public void onSuccess(LawyerInfoBean lawyerInfoBean) {
                // isInternal and delFlag are stored as strings through String.valueOf, while
                // scorePrivilege is stored as a boolean. Code that reads them must use the same
                // types.
                SPUtils.saveString("isInternal", String.valueOf(lawyerInfoBean.getIsInternal()));
                SPUtils.saveString("lawyerId", lawyerInfoBean.getId());
                SPUtils.saveBoolean("scorePrivilege", lawyerInfoBean.isScorePrivilege());
                SPUtils.saveString("delFlag", String.valueOf(lawyerInfoBean.getDelFlag()));

                // The version check starts only after the profile fields are saved, so in this
                // flow MainActivity opens only once lawyerId has been stored.
                updateVersion();
            }

            @Override
            public void onTokenInvalid() {
                ToastUtils.show(HttpStatusUtils.getHttpStatusHint("401"));
            }

            @Override
            public void onError(String errorCode, String message) {
                ToastUtils.show(message);
            }

            @Override
            public void onFailure(String code, String message) {
                ToastUtils.show(message);
            }

            @Override
            public void onFinish() {

            }
        }).getLawyerId();
    }

    /**
     * onPre, onCheckParam and onSuccess are empty. MainActivity is opened from onFinish, not from
     * onSuccess.
     */
    private void updateVersion() {
        new UpdateVersionPresenterImpl(this, new UpdateVersionView() {
            @Override
            public void onNetError() {
                ToastUtils.show(getString(R.string.http_none));
            }

            @Override
            public void onCheckParam(String message) {

            }

            @Override
            public void onPre() {

            }

            @Override
            public void onSuccess() {

            }

            @Override
            public void onTokenInvalid() {
                ToastUtils.show(HttpStatusUtils.getHttpStatusHint("401"));
            }

            @Override
            public void onError(String errorCode, String message) {
                ToastUtils.show(message);
            }

            @Override
            public void onFailure(String code, String message) {
                ToastUtils.show(message);
            }

            @Override
            public void onFinish() {
                Intent intent = new Intent(RegisterSecondActivity.this, MainActivity.class);
                startActivity(intent);
                // Closes the registration screen after MainActivity has been launched.
                finish();
            }
        }).onUpdateVersion();
    }

}
