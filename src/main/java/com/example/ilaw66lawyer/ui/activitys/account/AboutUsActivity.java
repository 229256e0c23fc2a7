/*
 * Shows the app's about screen: initView fills the title and the installed version name into views
 * that AboutUsActivity_ViewBinding assigns and wires to the click handlers below. Tapping the
 * version copies the push identifiers to the clipboard. The check button asks the server for
 * version info and either hands the result to chooseVersion or reports that the app is current.
 * The two protocol rows open their own screens, and an expired token posts a sticky
 * TokenInvalidEvent and opens LoginActivity.
 */
package com.example.ilaw66lawyer.ui.activitys.account;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.example.ilaw66lawyer.R;
import com.example.ilaw66lawyer.base.CheckPermissionsActivity;
import com.example.ilaw66lawyer.eventBus.event.TokenInvalidEvent;
import com.example.ilaw66lawyer.okhttp.bean.VersionInfoBean;
import com.example.ilaw66lawyer.okhttp.presenter.presenterImpl.GetVersionInfoPresenterImpl;
import com.example.ilaw66lawyer.okhttp.view.GetVersionInfoView;
import com.example.ilaw66lawyer.utils.SPUtils;
import com.example.ilaw66lawyer.utils.ToastUtils;
import com.example.ilaw66lawyer.utils.VersionUtils;
import com.igexin.sdk.PushManager;

import org.greenrobot.eventbus.EventBus;

public class AboutUsActivity extends CheckPermissionsActivity {

    /**
     * Assigned by AboutUsActivity_ViewBinding; initView dereferences it and versionNumber, so
     * binding must have happened before initView runs.
     */
    TextView title;

    TextView versionNumber;

    @Override
    protected void initData() {

    }

    @Override
    protected boolean setIsFullScreen() {
        return false;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_about_us;
    }

    @Override
    protected void initView() {
        title.setText(getString(R.string.about_us));
        versionNumber.setText(VersionUtils.getVersionName());
    }

    /**
     * 复制 推送 信息
     */
    public void onClickVersion(TextView view) {
        // Builds two labelled lines from the push client id and the stored "tencent_push_token"
        // value, copies them to the clipboard as plain text, and also shows them in a long toast.
        String content = "个推 cid：" + PushManager.getInstance().getClientid(this) +
                " \n移动推送token：" + SPUtils.getString("tencent_push_token");
        ((ClipboardManager) getSystemService(CLIPBOARD_SERVICE)).setPrimaryClip(
                ClipData.newPlainText("Label", content));
        Toast.makeText(this, content, Toast.LENGTH_LONG).show();
    }

    public void finish(View view) {
        finish();
    }

    public void CheckVersion(View view) {
        new GetVersionInfoPresenterImpl(this, new GetVersionInfoView() {
            @Override
            public void onNetError() {
                ToastUtils.show(getString(R.string.http_none));
            }

            @Override
            public void onSuccess(VersionInfoBean versionInfoBean) {
                // Records the check time before comparing, so it is stored even when no update
                // follows.
                SPUtils.saveLong("lastcheckversiontime", System.currentTimeMillis());
                int versionCode = VersionUtils.getVersionCode();
                // Integer.parseInt throws NumberFormatException if the server version is not a
                // decimal integer. The != unboxes and compares numerically, so any difference goes
                // to chooseVersion: server 12 against installed 11 does, and so does server 10
                // against installed 11. Only equal codes show the hint.
                Integer version = Integer.parseInt(versionInfoBean.getVersion());
                if (version != versionCode) {
                    chooseVersion(versionInfoBean);
                } else {
                    ToastUtils.show(getString(R.string.new_version_hint));
                }
            }

            @Override
            public void onTokenInvalid() {
                // Posted sticky, so a subscriber that registers after this post still receives the
                // event.
                EventBus.getDefault().postSticky(new TokenInvalidEvent(true));
                startActivity(new Intent(AboutUsActivity.this, LoginActivity.class));
            }

            @Override
            public void onError(String code, String err) {
                ToastUtils.show(err);
            }

            @Override
            public void onFailure(String code, String err) {
                ToastUtils.show(err);
            }

            @Override
            public void onCheckParam(String err) {

            }

            @Override
            public void onFinish() {
            }

            @Override
            public void onPre() {

            }
        }).onGetVersion("1");
    }

    @Override
    protected void onPerformOperations() {
        super.onPerformOperations();
        // Runs the base class behaviour first, then downloadApk.
        downloadApk();
    }

    public void clickAccountInfo(ViewGroup view) {
        startActivity(new Intent(this, IlawLawyerInfoProtocolActivity.class));
    }

    public void clickUserPrivate(ViewGroup view) {
        startActivity(new Intent(this, PrivacyGgreementActivity.class));
    }
}
