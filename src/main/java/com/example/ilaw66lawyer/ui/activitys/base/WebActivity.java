/*
 * Shows one web page inside the app. The page address and title arrive as a sticky WebInfoEvent,
 * which getWebInfo stores in webInfo. initView sets up the WebView, and initData then loads the
 * page and, for announcements, also runs the service detail query.
 */
package com.example.ilaw66lawyer.ui.activitys.base;

import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.example.ilaw66lawyer.R;
import com.example.ilaw66lawyer.base.BaseRxActivity;
import com.example.ilaw66lawyer.eventBus.BindEventBus;
import com.example.ilaw66lawyer.eventBus.event.WebInfoEvent;
import com.example.ilaw66lawyer.okhttp.presenter.presenterImpl.QueryServiceDetailPresenterImpl;
import com.example.ilaw66lawyer.okhttp.view.QueryServiceDetailView;
import com.example.ilaw66lawyer.ui.view.ProgressWebView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 网页界面：链接和标题来自启动前发送的粘性 WebInfoEvent；公告链接（isNeedQuest）打开时同时标记该公告已读
 */
@BindEventBus
public class WebActivity extends BaseRxActivity {

    /**
     * Must be set before initView runs, because initView reads its settings at once.
     */
    ProgressWebView webView;
    TextView titleTv;

    /**
     * Stays null until the sticky event arrives, and initData checks for that.
     */
    private WebInfoEvent webInfo;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_web;
    }

    @Override
    protected boolean setIsFullScreen() {
        return false;
    }

    /**
     * 粘性事件在注册 EventBus 时（initView 之前）送达，这里只记下，页面在 initData 中加载
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void getWebInfo(WebInfoEvent event) {
        webInfo = event;
        // Removed once taken, so a later WebActivity does not pick up this same page from a
        // leftover event.
        EventBus.getDefault().removeStickyEvent(event);
    }

    @Override
    protected void initView() {
        WebSettings webSettings = webView.getSettings();
        // Scripts and DOM storage are enabled for the loaded page, and zoom is turned off.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setSupportZoom(false);
        // 页面内的链接都在本界面打开
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                // Returning true tells the WebView the load was handled here, so its default
                // handling of the link is skipped.
                return true;
            }
        });
    }

    @Override
    protected void initData() {
        // If no event arrived before this point, the page stays blank and the title unset.
        if (webInfo == null) {
            return;
        }
        titleTv.setText(webInfo.getTitle());
        webView.loadUrl(webInfo.getUrl());
        if (webInfo.isNeedQuest()) {
            // Runs after loadUrl is issued. The page load and this query proceed independently.
            queryServiceDetail(webInfo.getLndId(), webInfo.getNtId());
        }
    }

    /**
     * 查询公告详情，服务端据此记为已读；结果不展示
     */
    private void queryServiceDetail(String lndId, String ntId) {
        // Every callback is empty, so this request shows no progress, message or re-login on any
        // outcome.
        new QueryServiceDetailPresenterImpl(this, new QueryServiceDetailView() {
            @Override
            public void onSuccess() {

            }

            @Override
            public void onError(String method, String msg) {

            }

            @Override
            public void onFailure(String method, String msg) {

            }

            @Override
            public void onFinish() {

            }

            @Override
            public void onPre() {

            }

            @Override
            public void onNetError() {

            }

            @Override
            public void onTokenInvalid() {

            }

            @Override
            public void onCheckParam(String msg) {

            }
        }).onQueryServiceDetail(lndId, ntId);
    }

    /**
     * Takes a View so it can serve as a layout click handler. The view itself is ignored.
     */
    public void finish(View view) {
        finish();
    }
}
