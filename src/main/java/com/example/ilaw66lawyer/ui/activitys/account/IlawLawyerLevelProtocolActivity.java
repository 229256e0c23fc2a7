/*
 * Shows the membership level page for the current lawyer in a WebView with JavaScript enabled,
 * under a title bar with a default back button.
 */
package com.example.ilaw66lawyer.ui.activitys.account;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.example.ilaw66lawyer.R;
import com.example.ilaw66lawyer.base.BaseActivity;
import com.example.ilaw66lawyer.base.UrlConstant;
import com.example.ilaw66lawyer.utils.SPUtils;

/**
 * 律会员会员等级说明
 */
public class IlawLawyerLevelProtocolActivity extends BaseActivity {

    private WebView ilaw_level_protocol_webview;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initWidget() {
        titleBar.setLeftImgDefaultBack(this);
        titleBar.setTitleText("会员等级");
        ilaw_level_protocol_webview = (WebView) findViewById(R.id.ilaw_level_protocol_webview);
        WebSettings settings = ilaw_level_protocol_webview.getSettings();
        settings.setJavaScriptEnabled(true);
        // The lawyer id from shared preferences is appended as the lawyerId query parameter; for
        // example, an id of 42 gives "...?lawyerId=42". The value is appended as it is, without
        // URL encoding.
        ilaw_level_protocol_webview.loadUrl(UrlConstant.LAWYER_LEVEL_POLICY+"?lawyerId="+SPUtils.getString("lawyerId"));
    }

    @Override
    protected void initBaseWidget() {

    }

    @Override
    protected int initPageLayoutID() {
        return R.layout.activity_ilaw_lawyer_level_protocol;
    }

    /**
     * Public with a single View parameter, the signature an XML android:onClick handler needs; it
     * behaves like the system back key.
     */
    public void back(View view) {
        onBackPressed();
    }
}
