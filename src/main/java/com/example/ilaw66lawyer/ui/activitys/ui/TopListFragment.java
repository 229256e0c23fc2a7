/*
 * A fragment that shows one web page in a WebView. newInstance stores the address in the arguments
 * bundle, and initWidget reads it back from there and loads it with JavaScript on and zoom off.
 */
package com.example.ilaw66lawyer.ui.activitys.ui;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.example.ilaw66lawyer.R;
import com.example.ilaw66lawyer.base.BaseFragmentSupportV4;

/**
 * 排行榜的一页：用 WebView 显示传入的榜单地址
 */
public class TopListFragment extends BaseFragmentSupportV4 {

    private static final String URL = "url";

    /**
     * Passing the address through setArguments rather than a constructor keeps it available when
     * the system recreates the fragment.
     */
    public static TopListFragment newInstance(String url) {
        TopListFragment fragment = new TopListFragment();
        Bundle bundle = new Bundle();
        bundle.putString(URL, url);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int initPageLayoutID() {
        return R.layout.fragment_top_list;
    }

    @Override
    protected void initWidget(View rootView) {
        WebView webView = (WebView) rootView.findViewById(R.id.top_list_webview);
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setSupportZoom(false);
        // 页面内的链接都在本页打开
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });
        // Precondition: create the fragment through newInstance; otherwise there are no arguments
        // to read the address from here.
        webView.loadUrl(getArguments().getString(URL));
    }
}
