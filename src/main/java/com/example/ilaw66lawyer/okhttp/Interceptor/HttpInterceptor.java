/*
 * OkHttp interceptor that rewrites each outgoing request before it goes on down the chain. URLs
 * accepted by HttpUtils.idAddHeard get an Accept header and a Basic Authorization header built
 * from the client id and secret. Any other URL gets the stored access token appended as a query
 * parameter, or passes unchanged when no token is stored. In every case the original URL is logged
 * and the chosen request is forwarded with chain.proceed.
 */
package com.example.ilaw66lawyer.okhttp.Interceptor;

import android.text.TextUtils;
import android.util.Base64;

import com.example.ilaw66lawyer.base.UrlConstant;
import com.example.ilaw66lawyer.okhttp.utils.HttpUtils;
import com.example.ilaw66lawyer.utils.LogUtil;
import com.example.ilaw66lawyer.utils.SPUtils;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 在发送网络请求时的拦截器
 */
public class HttpInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        // The default "" means a missing token leads to the branch that forwards the request
        // untouched.
        String token = (String) SPUtils.get("access_token", "");
        Request request;
        String url = chain.request().url().toString();
        if (HttpUtils.idAddHeard(url)) {
            // The credentials are id and secret joined by a colon, then Base64-encoded with
            // NO_WRAP so the header value has no line breaks.
            String client = UrlConstant.client_id + ":" + UrlConstant.client_secret;
            request = chain.request().newBuilder()
                    .addHeader("Accept", "application/json")
                    .addHeader("Authorization", "Basic " + Base64.encodeToString(client.getBytes(), Base64.NO_WRAP))
                    .build();
        } else {
            if (!TextUtils.isEmpty(token)) {
                // The separator depends on whether a query exists: "/list?page=1" becomes
                // "/list?page=1&access_token=T", while "/info" becomes "/info?access_token=T".
                if (url.contains("?")) {
                    url += "&access_token=" + token;
                } else {
                    url += "?access_token=" + token;
                }
                request = chain.request().newBuilder().url(url).build();
            } else {
                request = chain.request();
            }

        }
        // 只记录原始地址，不输出令牌和认证头
        LogUtil.d("--------intercept---22------" + request.method() + " " + chain.request().url());
        // The response from the next link is returned unchanged.
        return chain.proceed(request);
    }
}
