/*
 * Lets the user type and confirm a password, with the title set to reset or set according to the
 * launching intent's flag. onCreate reads the flag, phone number and verification code extras,
 * sets its own layout and binds views directly instead of using the BaseActivity hooks. The submit
 * listener hides the keyboard, then checks both entries in a fixed order and stops with a toast at
 * the first failure. A Handler forwards message code 7777 to requestLawyerData.
 */
package com.example.ilaw66lawyer.ui.activitys.account;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.example.ilaw66lawyer.R;
import com.example.ilaw66lawyer.base.BaseActivity;
import com.example.ilaw66lawyer.okhttp.utils.RegularCheckUtils;
import com.example.ilaw66lawyer.utils.ToastUtils;

public class SetPasswordActivity extends BaseActivity {

    private int flag;
    private EditText setpassword;
    private EditText setpassword_again;
    private Button setpassword_submit;
    /**
     * Filled from intent extras in onCreate; each is null when the launching intent omits it.
     */
    private String phoneNumber, securityCode;
    private TextView setpassowrd_title;
    public String access_token;
    public String password;
    public String password_again;
    /**
     * Created during activity construction on the main thread, so handleMessage runs on the main
     * looper.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 7777) {
                requestLawyerData();
            }
        }
    };

    @Override
    protected int initPageLayoutID() {
        // Returns 0 because onCreate calls setContentView itself.
        return 0;
    }

    @Override
    protected void initBaseWidget() {

    }

    @Override
    protected void initWidget() {

    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ilaw_setpassword);

        // Missing flag gives -1, which falls into the "set password" title branch.
        flag = getIntent().getIntExtra("flag", -1);// flag：1 重置密码，其他 设置密码
        phoneNumber = getIntent().getStringExtra("phoneNumber");
        securityCode = getIntent().getStringExtra("securityCode");

        setpassowrd_title = (TextView) findViewById(R.id.setpassowrd_title);
        setpassword = (EditText) findViewById(R.id.setpassword);
        setpassword_again = (EditText) findViewById(R.id.setpassword_again);
        setpassword_submit = (Button) findViewById(R.id.setpassword_submit);

        if (flag == 1) {
            setpassowrd_title.setText("重置密码");
        } else {
            setpassowrd_title.setText("设置密码");
        }
        setpassword_submit.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Hides the keyboard first, so the validation toast is not covered by it.
                HideKeyBoard(SetPasswordActivity.this);//隐藏键盘
                password = setpassword.getText().toString();
                password_again = setpassword_again.getText().toString();
                // A true result from checkPassword counts as a rejection here, and the toast says
                // only letters, digits and underscores are allowed.
                if (RegularCheckUtils.checkPassword(password)) {
                    ToastUtils.show("密码只能由字母，数字和下划线组成");
                    return;
                }
                // Length limits are inclusive: "abc12" (5 characters) is rejected and "abc123" (6)
                // passes.
                if (password.length() < 6
                        || password.length() > 12) {
                    ToastUtils.show(SetPasswordActivity.this, "密码的长度应在6到12位之间");
                    return;
                }
                // The second entry gets its own length check, so two different strings must both
                // pass this check before the equality test is reached.
                if (password_again.length() < 6
                        || password_again.length() > 12) {
                    ToastUtils.show(SetPasswordActivity.this, "密码的长度应在6到12位之间");
                    return;
                }
                if ("".equals(password) || password == null) {
                    ToastUtils.show(SetPasswordActivity.this, "请您输入密码");
                    return;
                }
                if ("".equals(password_again) || password_again == null) {
                    ToastUtils.show(SetPasswordActivity.this, "请您再次输入密码");
                    return;
                }
                // String.equals compares exactly and is case-sensitive: "abc123" against "ABC123"
                // produces the mismatch toast.
                if (!password.equals(password_again)) {
                    ToastUtils.show(SetPasswordActivity.this, "您二次输入的密码不一致，请重新输入");
                    return;
                }
            }
        });
    }

    /**
     * 隐藏键盘
     *
     * @param activity
     */
    public static void HideKeyBoard(Activity activity) {
        // Hides the keyboard through the window token of whichever view has focus; when no view
        // has focus there is no token, so it does nothing.
        InputMethodManager imm = (InputMethodManager) activity
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        View view = activity.getCurrentFocus();
        if (view != null) {
            // HIDE_NOT_ALWAYS leaves open a keyboard that was forced open explicitly, and hides
            // one that opened implicitly.
            imm.hideSoftInputFromWindow(view.getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * Delegates to onBackPressed, so this view handler behaves the same as the system back key.
     */
    public void back(View v) {
        onBackPressed();
    }

    private void setPassword(String url) {
    }

    public void getUserDetails() {
    }

    public void login() {
    }

    public void requestLawyerData() {
    }
}
