/*
 * Builds one shared Retrofit instance the first time it is requested, then hands out API service
 * proxies from it. Every call goes through an OkHttp client that runs HttpInterceptor and stops
 * after 10 seconds of connecting or reading. Bodies are parsed with Gson, and service methods may
 * return RxJava 2 types.
 */
package com.example.ilaw66lawyer.okhttp;

import com.example.ilaw66lawyer.base.UrlConstant;
import com.example.ilaw66lawyer.okhttp.Interceptor.HttpInterceptor;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Retrofit 单例：地址为 UrlConstant.URL_ROOT_HTTP，HttpInterceptor 负责令牌和客户端认证头
 */
public class RetrofitWrapper {
    private static RetrofitWrapper instance;
    private final Retrofit retrofit;

    private RetrofitWrapper() {
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(new HttpInterceptor())
                .connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(10, TimeUnit.SECONDS)
                .build();
        retrofit = new Retrofit.Builder()
                .baseUrl(UrlConstant.URL_ROOT_HTTP)
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
    }

    /**
     * Synchronized so that two threads asking at the same moment cannot each build a client. Every
     * call after the first returns the same wrapper.
     */
    public static synchronized RetrofitWrapper getInstance() {
        if (instance == null) {
            instance = new RetrofitWrapper();
        }
        return instance;
    }

    /**
     * Retrofit generates an implementation of the annotated interface. All such proxies share the
     * one client and base address.
     */
    public <T> T create(Class<T> service) {
        return retrofit.create(service);
    }
}
