/*
 * Opens the page whose address comes in the intent extra "url", inside a ProgressWebView with
 * JavaScript and DOM storage turned on. initView sets up the view and its client. initData then
 * loads the address, so it relies on webView already being set.
 */
package com.example.ilaw66lawyer.ui.activitys.source;

import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.example.ilaw66lawyer.R;
import com.example.ilaw66lawyer.base.BaseRxActivity;
import com.example.ilaw66lawyer.ui.view.ProgressWebView;

/**
 * 车险案源签约页：打开上一界面传来的 url（LAWYERS_IGNINFO 的返回值）
 */
public class MWebViewActivity extends BaseRxActivity {

    private ProgressWebView webView;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_web;
    }

    @Override
    protected boolean setIsFullScreen() {
        return false;
    }

    @Override
    protected void initView() {
        TextView titleTv = findViewById(R.id.titleTv);
        titleTv.setText("签约信息");
        webView = findViewById(R.id.webview);
        findViewById(R.id.cancel_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        // Returning true after loadUrl keeps every followed link inside this WebView instead of
        // handing it to another app.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });
    }

    @Override
    protected void initData() {
        webView.loadUrl(getIntent().getStringExtra("url"));
    }
}
