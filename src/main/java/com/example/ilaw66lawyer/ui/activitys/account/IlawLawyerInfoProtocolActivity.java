/*
 * Shows the lawyer registration agreement page in a WebView with JavaScript enabled, under a title
 * bar with a default back button.
 */
package com.example.ilaw66lawyer.ui.activitys.account;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.example.ilaw66lawyer.R;
import com.example.ilaw66lawyer.base.BaseActivity;
import com.example.ilaw66lawyer.base.UrlConstant;

/**
 * 律会员注册协议
 */
public class IlawLawyerInfoProtocolActivity extends BaseActivity {

    private WebView ilaw_infoprotocol_webview;

    /**
     * Adds nothing beyond the superclass call.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initWidget() {
        titleBar.setLeftImgDefaultBack(this);
        titleBar.setTitleText("注册协议");
        ilaw_infoprotocol_webview = (WebView) findViewById(R.id.ilaw_infoprotocol_webview);
        WebSettings settings = ilaw_infoprotocol_webview.getSettings();
        settings.setJavaScriptEnabled(true);
        ilaw_infoprotocol_webview.loadUrl(UrlConstant.LAWYER_PROTOCOL);
    }

    @Override
    protected void initBaseWidget() {

    }

    @Override
    protected int initPageLayoutID() {
        return R.layout.activity_ilaw_infoprotocol;
    }

    /**
     * Public with a single View parameter, the signature an XML android:onClick handler needs; it
     * behaves like the system back key.
     */
    public void back(View view) {
        onBackPressed();
    }
}
