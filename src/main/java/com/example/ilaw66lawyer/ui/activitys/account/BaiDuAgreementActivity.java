/*
 * Shows the agreement text for the account application: initWidget sets the title and back arrow,
 * then loads a fixed URL into a WebView with JavaScript enabled, and back delegates to
 * onBackPressed.
 */
package com.example.ilaw66lawyer.ui.activitys.account;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;

import com.example.ilaw66lawyer.R;
import com.example.ilaw66lawyer.base.BaseActivity;
import com.example.ilaw66lawyer.base.UrlConstant;

/**
 * Description:  百度熊掌号协议
 */
public class BaiDuAgreementActivity extends BaseActivity {

    private WebView ilaw_infoprotocol_webview ;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    // 初始化控件
    protected void initWidget() {
        titleBar.setLeftImgDefaultBack(this);
        titleBar.setTitleText("百度熊掌号代运营协议");

        ilaw_infoprotocol_webview = findViewById(R.id.ilaw_infoprotocol_webview);
        // JavaScript is enabled before loadUrl so scripts on the loaded page can run.
        ilaw_infoprotocol_webview.getSettings().setJavaScriptEnabled(true);
        ilaw_infoprotocol_webview.loadUrl(UrlConstant.BAIDUPROTOCOL);
    }

    public void back(View view) {
        this.onBackPressed();
    }


    @Override
    protected int initPageLayoutID() {
        return R.layout.activity_ilaw_infoprotocol;
    }

    @Override
    protected void initBaseWidget() {

    }
}
