/*
 * Shows the privacy policy page in a WebView with JavaScript enabled, under a title bar with the
 * default back control. back(View) closes the screen the same way as the system back key.
 */
package com.example.ilaw66lawyer.ui.activitys.account;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;

import com.example.ilaw66lawyer.R;
import com.example.ilaw66lawyer.base.BaseActivity;
import com.example.ilaw66lawyer.base.UrlConstant;

/**
 * 隐私协议
 */
public class PrivacyGgreementActivity extends BaseActivity {
    private WebView ilaw_infoprotocol_webview;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initBaseWidget() {

    }

    @Override
    protected int initPageLayoutID() {
        return R.layout.activity_ilaw_infoprotocol;
    }

    @Override
    protected void initWidget() {
        titleBar.setLeftImgDefaultBack(this);
        titleBar.setTitleText("隐私协议");
        ilaw_infoprotocol_webview = (WebView) findViewById(R.id.ilaw_infoprotocol_webview);
        ilaw_infoprotocol_webview.getSettings().setJavaScriptEnabled(true);
        // The page is loaded from the address in UrlConstant.RULE_PRIVACY_POLICY each time the
        // screen is built.
        ilaw_infoprotocol_webview.loadUrl(UrlConstant.RULE_PRIVACY_POLICY);
    }

    public void back(View view) {
        onBackPressed();
    }

}
