/*
 * Settings screen. initView makes this activity the click listener for the back area and five
 * setting rows, and onClick sends each row to its screen or, for logout, to loginOut. loginOut
 * calls the server through LoginOutPresenterImpl and reacts through view callbacks. A progress
 * dialog is shown in onPre and dismissed in onFinish. Success stops push, clears stored account
 * data and returns to login, and errors show a toast.
 */
package com.example.ilaw66lawyer.ui.activitys.account;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.example.ilaw66lawyer.R;
import com.example.ilaw66lawyer.base.ActivityManager;
import com.example.ilaw66lawyer.base.BaseRxActivity;
import com.example.ilaw66lawyer.eventBus.event.TokenInvalidEvent;
import com.example.ilaw66lawyer.okhttp.presenter.presenterImpl.LoginOutPresenterImpl;
import com.example.ilaw66lawyer.okhttp.view.LoginOutView;
import com.example.ilaw66lawyer.push.IlawPushHelper;
import com.example.ilaw66lawyer.utils.SPUtils;
import com.example.ilaw66lawyer.utils.ToastUtils;

import org.greenrobot.eventbus.EventBus;

/**
 * 设置：修改密码、消息提醒、铃声、关于我们、退出登录
 */
public class SettingActivity extends BaseRxActivity implements View.OnClickListener {

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_setting;
    }

    @Override
    protected boolean setIsFullScreen() {
        return false;
    }

    @Override
    protected void initView() {
        ((TextView) findViewById(R.id.titleTv)).setText("设置");
        findViewById(R.id.cancel_layout).setOnClickListener(this);
        findViewById(R.id.setting_modify_password).setOnClickListener(this);
        findViewById(R.id.setting_notice).setOnClickListener(this);
        findViewById(R.id.setting_ring).setOnClickListener(this);
        findViewById(R.id.setting_about).setOnClickListener(this);
        findViewById(R.id.setting_logout).setOnClickListener(this);
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onClick(View v) {
        // Each case matches one view registered in initView. Clicks from any other view fall
        // through and do nothing.
        switch (v.getId()) {
            case R.id.cancel_layout:
                finish();
                break;
            case R.id.setting_modify_password:
                startActivity(new Intent(this, ModifyPasswordActivity.class));
                break;
            case R.id.setting_notice:
                startActivity(new Intent(this, NoticeSettingActivity.class));
                break;
            case R.id.setting_ring:
                startActivity(new Intent(this, RingActivity.class));
                break;
            case R.id.setting_about:
                startActivity(new Intent(this, AboutUsActivity.class));
                break;
            case R.id.setting_logout:
                loginOut();
                break;
        }
    }

    /**
     * 通知服务端注销本次登录，成功后清除账号信息并回到登录界面
     */
    private void loginOut() {
        // A new presenter and view are created on every logout tap, and onLoginOut is called on it
        // right away.
        new LoginOutPresenterImpl(this, new LoginOutView() {
            @Override
            public void onSuccess() {
                // The push service is stopped and account data cleared before the login screen
                // starts, so the next account begins without the old session's push or stored
                // values.
                IlawPushHelper.getInstance().logoutXGandGT();
                SPUtils.clearAccount();
                startActivity(new Intent(SettingActivity.this, LoginActivity.class));
                ActivityManager.getActivityManager().finishWithoutLogin();
            }

            @Override
            public void onError(String code, String msg) {
                // Both error callbacks only show the message text and ignore the code argument.
                ToastUtils.show(msg);
            }

            @Override
            public void onFailure(String code, String msg) {
                ToastUtils.show(msg);
            }

            @Override
            public void onFinish() {
                // The dialog shown in onPre stays up until this callback runs.
                dismissProgressDialog();
            }

            @Override
            public void onPre() {
                showProgressDialog();
            }

            @Override
            public void onNetError() {
                ToastUtils.show(getString(R.string.http_none));
            }

            @Override
            public void onTokenInvalid() {
                // Posted sticky so subscribers that register after this call still receive it.
                // Unlike onSuccess, push and account data are left untouched here.
                EventBus.getDefault().postSticky(new TokenInvalidEvent(true));
                startActivity(new Intent(SettingActivity.this, LoginActivity.class));
            }

            @Override
            public void onCheckParam(String msg) {

            }
        }).onLoginOut();
    }
}
