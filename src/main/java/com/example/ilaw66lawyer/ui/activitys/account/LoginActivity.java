/*
 * Signs a lawyer in, then runs a fixed chain of requests before opening the main screen. loginIn
 * refuses to start until the agreement box is ticked, then sends the phone and password. A
 * successful login stores the token and phone, getLawyerId fetches and stores the lawyer's profile
 * values, and updateVersion's onFinish opens MainActivity and closes this screen.
 * LoginActivity_ViewBinding assigns the view fields and wires the click and focus listeners that
 * call the public handler methods here. A sticky TokenInvalidEvent, received on the main thread,
 * tells the user why they were sent back to log in.
 */
package com.example.ilaw66lawyer.ui.activitys.account;

import android.content.Intent;
import android.text.Selection;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.LinkMovementMethod;
import android.text.method.PasswordTransformationMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.ilaw66lawyer.R;
import com.example.ilaw66lawyer.base.ActivityManager;
import com.example.ilaw66lawyer.base.BaseRxActivity;
import com.example.ilaw66lawyer.eventBus.BindEventBus;
import com.example.ilaw66lawyer.eventBus.event.TokenInvalidEvent;
import com.example.ilaw66lawyer.okhttp.bean.LawyerInfoBean;
import com.example.ilaw66lawyer.okhttp.presenter.presenterImpl.GetLawyerIdPresenterImpl;
import com.example.ilaw66lawyer.okhttp.presenter.presenterImpl.LoginPresenterImpl;
import com.example.ilaw66lawyer.okhttp.presenter.presenterImpl.UpdateVersionPresenterImpl;
import com.example.ilaw66lawyer.okhttp.utils.CheckParamUtils;
import com.example.ilaw66lawyer.okhttp.utils.HttpStatusUtils;
import com.example.ilaw66lawyer.okhttp.view.GetLawyerIdView;
import com.example.ilaw66lawyer.okhttp.view.LoginView;
import com.example.ilaw66lawyer.okhttp.view.UpdateVersionView;
import com.example.ilaw66lawyer.ui.activitys.base.MainActivity;
import com.example.ilaw66lawyer.utils.SPUtils;
import com.example.ilaw66lawyer.utils.ToastUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 登录
 */
@BindEventBus
public class LoginActivity extends BaseRxActivity {

    /**
     * These fields are package-private so LoginActivity_ViewBinding, in the same package, can
     * assign them. They are null until that binding runs and again after it unbinds.
     */
    EditText login_phone_et;
    View login_phone_et_line;
    EditText login_pwd_et;
    ImageView login_isShowPassword;
    View login_pwd_et_line;
    TextView loginForgetPwdTv;
    Button loginBtn;
    TextView register_tv;
    ImageView lawyer_info_isagree_img;
    TextView lawyer_info_protocol;


    public String access_token;
    /**
     * Whether the agreement box is ticked. It starts false, so the first checkProtocol tap sets
     * it, and loginIn is blocked until then.
     */
    private boolean isAgree;


    @Override
    protected boolean setIsFullScreen() {
        return false;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_login;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {

        // Starts with the password hidden; showPwd's identity check relies on this so that its
        // first tap reveals the password.
        login_pwd_et.setTransformationMethod(PasswordTransformationMethod.getInstance());

        // The spans mark the two agreement titles inside this sentence. Offsets 3 to 13 run from
        // the first opening bracket up to, but not including, its closing bracket, and 15 to 20 do
        // the same for the second title. Changing the sentence means recounting these offsets.
        SpannableStringBuilder style = new SpannableStringBuilder("我同意《分秒律师端注册协议》及《隐私协议》，并自愿遵守协议条款");
        style.setSpan(new MClickableSpan(new MClickableSpan.OnClickListener() {
            @Override
            public void OnClick(View v) {
                Intent intent_protocol = new Intent(LoginActivity.this, IlawLawyerInfoProtocolActivity.class);
                startActivity(intent_protocol);
            }
        }), 3, 13, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        style.setSpan(new MClickableSpan(new MClickableSpan.OnClickListener() {
            @Override
            public void OnClick(View v) {
                Intent intent_privacy_agreement = new Intent(LoginActivity.this, PrivacyGgreementActivity.class);
                startActivity(intent_privacy_agreement);
            }
        }), 15, 20, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // A TextView only dispatches ClickableSpan clicks when it has LinkMovementMethod.
        lawyer_info_protocol.setMovementMethod(LinkMovementMethod.getInstance());
        lawyer_info_protocol.setText(style);

    }

    /**
     * 接收
     *
     * @param tokenInvalidEvent
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void tokenInvalid(TokenInvalidEvent tokenInvalidEvent) {
        // The event's flag picks the message: the expired-token hint when it is true, otherwise
        // the account-exit hint.
        if (tokenInvalidEvent.isTokenInvalidEvent()) {
            ToastUtils.show(getString(R.string.http_token_invaild_login_again));
        } else {
            ToastUtils.show(getString(R.string.exit_account_hint));
        }
        ActivityManager.getActivityManager().finish(this);
        // EventBus keeps a sticky event and would deliver it again to the next subscriber that
        // registers. Removing it makes this notice show only once.
        EventBus.getDefault().removeStickyEvent(tokenInvalidEvent);
    }

    /**
     * 登录
     *
     * @param view
     */
    public void loginIn(View view) {
        // Nothing is sent until the agreement has been accepted.
        if (!isAgree) {
            ToastUtils.show(this, "请先阅读并同意《分秒律师端注册协议》及《隐私协议》");
            return;
        }
        new LoginPresenterImpl(this, new LoginView() {
            @Override
            public void onNetError() {
                ToastUtils.show(getString(R.string.http_none));
            }

            @Override
            public void onCheckParam(String param) {
                // The presenter reports which parameter failed its check, and CheckParamUtils
                // turns that into a hint for the user.
                ToastUtils.show(CheckParamUtils.getCheckParamHint(param));
            }

            @Override
            public void onPre() {
                showProgressDialog();
            }

            @Override
            public void onSuccess(String access_token) {
                // The token and phone are saved first; getLawyerId then continues the chain.
                SPUtils.saveString("access_token", access_token);
                SPUtils.saveString("phone", login_phone_et.getText().toString());
                getLawyerId();
            }

            @Override
            public void onTokenInvalid() {
                ToastUtils.show(HttpStatusUtils.getHttpStatusHint("401"));
            }

            @Override
            public void onError(String error_code, String error) {
                ToastUtils.show(error);
            }

            @Override
            public void onFailure(String code, String failure) {
                ToastUtils.show(failure);
            }

            @Override
            public void onFinish() {
                // The progress dialog opened in onPre closes here. The later requests in the chain
                // run without one.
                dismissProgressDialog();
            }
        }).onReadyLogin(login_phone_et.getText().toString(), login_pwd_et.getText().toString());

    }

    /**
     * 协议
     *
     * @param view
     */
    public void checkProtocol(View view) {
        // Each tap flips the flag and swaps the checkbox image to match it.
        if (isAgree) {
            isAgree = false;
            lawyer_info_isagree_img.setBackgroundResource(R.mipmap.icon_select0);
        } else {
            isAgree = true;
            lawyer_info_isagree_img.setBackgroundResource(R.mipmap.icon_select1);
        }
    }

    /**
     * 获取律师id
     */
    private void getLawyerId() {
        new GetLawyerIdPresenterImpl(this, new GetLawyerIdView() {
            @Override
            public void onNetError() {
                ToastUtils.show(getString(R.string.http_none));
            }

            @Override
            public void onPre() {

            }

            @Override
            public void onFinish() {

            }

            @Override
            public void onTokenInvalid() {
                ToastUtils.show(HttpStatusUtils.getHttpStatusHint("401"));
            }

            @Override
            public void onError(String error_code, String error) {
                ToastUtils.show(error);
            }

            @Override
            public void onFailure(String code, String failure) {
                ToastUtils.show(failure);
            }

            @Override
            public void onSuccess(LawyerInfoBean lawyerInfoBean) {
                // These values are persisted for other screens; for example,
                // LawyerResumeCheckActivity reads lawyerId to request the resume.
                SPUtils.saveString("isInternal", String.valueOf(lawyerInfoBean.getIsInternal()));
                SPUtils.saveString("lawyerId", lawyerInfoBean.getId());
                SPUtils.saveBoolean("scorePrivilege", lawyerInfoBean.isScorePrivilege());
                SPUtils.saveString("delFlag", String.valueOf(lawyerInfoBean.getDelFlag()));
                // Only a successful id lookup moves on to the version step. Every other callback
                // only shows a toast, which leaves the user on this screen.
                updateVersion();
            }

            @Override
            public void onCheckParam(String code) {

            }
        }).getLawyerId();
    }

    private void updateVersion() {
        new UpdateVersionPresenterImpl(this, new UpdateVersionView() {
            @Override
            public void onNetError() {
                ToastUtils.show(getString(R.string.http_none));
            }

            @Override
            public void onCheckParam(String param) {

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
            public void onError(String error_code, String error) {
                ToastUtils.show(error);
            }

            @Override
            public void onFailure(String code, String failure) {
                ToastUtils.show(failure);
            }

            @Override
            public void onFinish() {
                // The main screen is opened from onFinish, not from onSuccess, which is empty.
                // finish() then removes the login screen from the back stack.
                Intent intent = new Intent(LoginActivity.this, MainActivity.class);
                startActivity(intent);
                finish();
            }
        }).onUpdateVersion();
    }

    /**
     * 忘记密码
     *
     * @param view
     */
    public void forgetPwd(View view) {
        startActivity(new Intent(this,ForgetPasswordActivity.class));
    }

    /**
     * 显示密码
     *
     * @param view
     */
    public void showPwd(View view) {
        // getInstance returns a shared instance, so an identity comparison tells whether the
        // password is currently visible. Each branch switches to the other mode and shows the
        // matching eye icon.
        if (login_pwd_et.getTransformationMethod() == HideReturnsTransformationMethod.getInstance()) {
            login_isShowPassword.setImageResource(R.mipmap.icon_eyeclose);
            login_pwd_et.setTransformationMethod(PasswordTransformationMethod.getInstance());
        } else {
            login_isShowPassword.setImageResource(R.mipmap.icon_eyeopen);
            login_pwd_et.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        }
        // Puts the cursor back at the end of the text after the mode switch, so typing continues
        // after the last character.
        CharSequence text = login_pwd_et.getText();
        if (text instanceof Spannable) {
            Selection.setSelection((Spannable) text, text.length());
        }
    }

    /**
     * 注册账号
     *
     * @param view
     */
    public void registerAccount(View view) {
        startActivity(new Intent(this,RegisterActivity.class));
    }

    /**
     * Gives the underline of whichever field gained focus the title_red colour and resets it to
     * line_bbb when focus is lost. Ids other than the two text fields are ignored.
     */
    public void editFocusChange(View view, boolean isFocus) {
        switch (view.getId()) {
            case R.id.login_phone_et:
                if (isFocus) {
                    login_phone_et_line.setBackgroundResource(R.color.title_red);
                } else {
                    login_phone_et_line.setBackgroundResource(R.color.line_bbb);
                }
                break;
            case R.id.login_pwd_et:
                if (isFocus) {
                    login_pwd_et_line.setBackgroundResource(R.color.title_red);
                } else {
                    login_pwd_et_line.setBackgroundResource(R.color.line_bbb);
                }
                break;
        }
    }

    /**
     * A span that forwards clicks to a callback and draws its text without the default link
     * underline.
     */
    static class MClickableSpan extends ClickableSpan {
        interface OnClickListener {
            void OnClick(View v);

        }

        private OnClickListener onClickListener;

        public MClickableSpan(OnClickListener onClickListener) {
            this.onClickListener = onClickListener;
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            // Fixed text colour, with no underline, no shadow and a zero background colour, so the
            // link shows no highlight behind it.
            ds.setColor(0xff5394f5);
            ds.setUnderlineText(false);        //去除超链接的下划线
            ds.clearShadowLayer();
            ds.bgColor = 0;
        }

        @Override
        public void onClick(View widget) {
            // Passes the click to the callback supplied in the constructor.
            onClickListener.OnClick(widget);
        }
    }
}
