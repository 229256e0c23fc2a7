/*
 * Runs process-wide setup when the application is created: it stores itself for static access,
 * gives its context to several helper classes, and starts the Volley queue, logger, image loader
 * and LitePal. Push services start only when startOtherSDK is called. The upload manager is built
 * on first request and then reused.
 */
package com.example.ilaw66lawyer.base;

import android.app.Application;
import android.content.Context;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.example.ilaw66lawyer.okhttp.utils.CheckParamUtils;
import com.example.ilaw66lawyer.okhttp.utils.HttpStatusUtils;
import com.example.ilaw66lawyer.okhttp.utils.NetUtils;
import com.example.ilaw66lawyer.push.IlawPushHelper;
import com.example.ilaw66lawyer.utils.GlideUtil;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.orhanobut.logger.AndroidLogAdapter;
import com.orhanobut.logger.Logger;
import com.qiniu.android.common.FixedZone;
import com.qiniu.android.storage.Configuration;
import com.qiniu.android.storage.UploadManager;

import org.litepal.LitePal;

/**
 * 程序入口：静态上下文、Volley 请求队列、日志、图片加载和本地存储；推送在用户同意隐私协议后由 startOtherSDK 启动
 */
public class InitApplication extends Application {
    private static InitApplication instance;
    public static RequestQueue mRequestQueue;
    /** 主界面连按返回键的次数 */
    public static int BackKeyCount = 0;
    private UploadManager uploadManager;

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned first so getInstance and getAppContext work for the calls below; before
        // onCreate, instance is null and getAppContext throws NullPointerException.
        instance = this;
        NetUtils.mContext = this;
        HttpStatusUtils.mContext = this;
        CheckParamUtils.mContext = this;
        GlideUtil.mContext = this;
        mRequestQueue = Volley.newRequestQueue(this);
        Logger.addLogAdapter(new AndroidLogAdapter());
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
        LitePal.initialize(this);
    }

    public static InitApplication getInstance() {
        return instance;
    }

    public static Context getAppContext() {
        return instance.getApplicationContext();
    }

    /** 用户同意隐私协议后启动的第三方服务 */
    public void startOtherSDK() {
        IlawPushHelper.initAllPush(this);
    }

    /** 不同意隐私协议时结束程序：关闭所有界面 */
    @Override
    public void onTerminate() {
        super.onTerminate();
        // exit(null) pops every listed screen and skips the single-screen finish, since no screen
        // is passed.
        ActivityManager.getActivityManager().exit(null);
    }

    /** 七牛上传，上传地址取自 UrlConstant 的服务器设置 */
    public UploadManager getUploadManager() {
        if (uploadManager == null) {
            // The zone holds the one host derived from the server root, and uploads use plain HTTP
            // because useHttps is false; the manager is cached in uploadManager.
            Configuration config = new Configuration.Builder()
                    .zone(new FixedZone(new String[]{UrlConstant.QINIU_UPLOAD_HOST}))
                    .useHttps(false)
                    .build();
            uploadManager = new UploadManager(config);
        }
        return uploadManager;
    }
}
