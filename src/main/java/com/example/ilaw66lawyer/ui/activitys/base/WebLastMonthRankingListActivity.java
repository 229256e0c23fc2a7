/*
 * Shows last month's lawyer rankings in a WebView, with two tabs that switch between a reputation
 * list and an income ranking for the lawyer id stored in SPUtils. initWidget wires up the views
 * and loads the current url. onClick restyles the tabs, replaces url and loads the new page, and
 * the network_reload button reloads whatever url currently holds. The isReload flag links those
 * load triggers to the WebViewClient callbacks: the network error view appears when a load fails
 * and is hidden again only after a user-started load finishes.
 */
package com.example.ilaw66lawyer.ui.activitys.base;

import android.net.http.SslError;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.ilaw66lawyer.R;
import com.example.ilaw66lawyer.base.BaseActivity;
import com.example.ilaw66lawyer.base.UrlConstant;
import com.example.ilaw66lawyer.ui.view.ProgressWebView;
import com.example.ilaw66lawyer.utils.SPUtils;

public class WebLastMonthRankingListActivity extends BaseActivity implements View.OnClickListener {
    private LinearLayout base_activity_ll;
    private LinearLayout left_image_ll;
    private LinearLayout web_list_of_praise, web_list_of;
    private TextView web_list_of_praise_text, web_list_of_text;
    private View web_list_of_praise_view, web_list_of_view;
    /**
     * Set to true when the user starts a load (reload button or tab switch) and to false after a
     * load error. onPageFinished hides the error view only while it is true.
     */
    private boolean isReload = false;//标记是否刷新
    private ProgressWebView webView;//进度条WEBVIEW
    private View network_broke, network_reload;
    /**
     * Holds the page currently shown. It starts as the reputation list and each tab click replaces
     * it, so the reload button returns to the selected tab rather than to a link followed inside
     * the page. The lawyer id is read once, when the activity object is built.
     */
    private String url=UrlConstant.URL_ROOT_HTTP_WITHOUT_END + "jasmine/lastMonthReputationList?lawyerId=" + SPUtils.getString("lawyerId");

    @Override
    protected void initBaseWidget() {
        setIsShowTitleBar(false);//不显示公共titileBar
    }

    @Override
    protected void initWidget() {
        //状态栏设置
        base_activity_ll = (LinearLayout) findViewById(R.id.base_activity_ll);
        base_activity_ll.setBackgroundColor(getResources().getColor(R.color.title_red));
        // With fitsSystemWindows the root is padded below the status bar, so its red background
        // shows in the status bar area.
        base_activity_ll.setFitsSystemWindows(true);
        base_activity_ll.setClipToPadding(true);

        //控件初始化
        left_image_ll = (LinearLayout) findViewById(R.id.left_image_ll);
        web_list_of_praise = (LinearLayout) findViewById(R.id.web_list_of_praise);
        web_list_of_praise_text = (TextView) findViewById(R.id.web_list_of_praise_text);
        web_list_of_praise_view = findViewById(R.id.web_list_of_praise_view);
        web_list_of = (LinearLayout) findViewById(R.id.web_list_of);
        web_list_of_text = (TextView) findViewById(R.id.web_list_of_text);
        web_list_of_view = findViewById(R.id.web_list_of_view);
        //事件设置
        left_image_ll.setOnClickListener(this);
        web_list_of_praise.setOnClickListener(this);
        web_list_of.setOnClickListener(this);
        //网络异常控件的响应
        network_broke = findViewById(R.id.network_broke);
        network_reload = findViewById(R.id.network_reload);
        network_reload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //重新加载网页
                webView.loadUrl(url);
                isReload = true;
            }
        });
        //加载webview控件
        webView = (ProgressWebView) findViewById(R.id.webview);//进度条WEBVIEW
        WebSettings webSettings = webView.getSettings();
        //支持js与安卓代码的交互
        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        //关闭内置缩放
        webSettings.setBuiltInZoomControls(false);//true,会有放大缩小按钮
        //不支持缩放
        webSettings.setSupportZoom(false);
        //隐藏缩放按钮
        webSettings.setDisplayZoomControls(false);
        //处理网页加载
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                //WebView加载的所有url都会在此方法中回调
                view.loadUrl(url);
                // Loading the link in this same WebView and returning true keeps navigation inside
                // the app. The url parameter shadows the field, which stays unchanged.
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                //网页加载完成的时候回调此方法
                //判断是否刷新成功
                if (isReload) {
                    //加载完成后，把network_broke给设置为gone
                    network_broke.setVisibility(View.GONE);
                }

            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                //加载时网络错误的回调，显示网络异常页面
                isReload = false;
                // Clearing isReload means a later onPageFinished leaves this error view visible
                // until the user reloads or switches tabs.
                network_broke.setVisibility(View.VISIBLE);
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Any SSL certificate error cancels the load instead of letting it proceed.
                handler.cancel();
                super.onReceivedSslError(view, handler, error);
            }


        });
        webView.loadUrl(url);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_image_ll:
                finishActivity();
                break;
//            获取上月收入排行
            case R.id.web_list_of:
                // The selected tab gets white text and a visible underline view, and the other tab
                // gets the dimmer web_90FEFEFE color with its underline hidden. The praise case
                // below mirrors this.
                web_list_of_praise_text.setTextColor(getResources().getColor(R.color.web_90FEFEFE));
                web_list_of_praise_view.setVisibility(View.GONE);
                web_list_of_text.setTextColor(getResources().getColor(R.color.white));
                web_list_of_view.setVisibility(View.VISIBLE);
                //加载界面
                url=UrlConstant.URL_ROOT_HTTP_WITHOUT_END + "jasmine/lastMonthIncomeRanking?lawyerId=" + SPUtils.getString("lawyerId");
                webView.loadUrl(url);
                // Marks this as a user-started load, so when it finishes it hides any error view
                // left from an earlier failure.
                isReload = true;
                break;
//            获取上月好评排行
            case R.id.web_list_of_praise:
                web_list_of_praise_text.setTextColor(getResources().getColor(R.color.white));
                web_list_of_praise_view.setVisibility(View.VISIBLE);
                web_list_of_text.setTextColor(getResources().getColor(R.color.web_90FEFEFE));
                web_list_of_view.setVisibility(View.GONE);
                //加载界面
                url=UrlConstant.URL_ROOT_HTTP_WITHOUT_END + "jasmine/lastMonthReputationList?lawyerId=" + SPUtils.getString("lawyerId");
                webView.loadUrl(url);
                isReload = true;
                break;
        }
    }

    @Override
    protected int initPageLayoutID() {
        return R.layout.activity_web_last_month_ranking_list;
    }
}
