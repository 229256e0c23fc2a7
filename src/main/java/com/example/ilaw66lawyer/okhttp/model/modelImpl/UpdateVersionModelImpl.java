/*
 * Reports the app version and device details to the server and passes the outcome to an
 * UpdateVersionPresenter. onUpdate checks network access, calls onPre, and subscribes an Observer
 * to HttpServices.updateVersion with the map from setUpdateMap. The work runs on the IO scheduler
 * and callbacks run on the Android main thread. The stream is disposed at the lifecycle provider's
 * DESTROY event. A "200" reply leads to onSuccess, other replies to onError, and thrown errors to
 * onTokenInvalid or onFailure, each followed by onFinish.
 */
package com.example.ilaw66lawyer.okhttp.model.modelImpl;

import android.os.Build;
import android.text.TextUtils;

import com.example.ilaw66lawyer.okhttp.RetrofitWrapper;
import com.example.ilaw66lawyer.okhttp.bean.BaseBean;
import com.example.ilaw66lawyer.okhttp.model.UpdateVersionModel;
import com.example.ilaw66lawyer.okhttp.presenter.UpdateVersionPresenter;
import com.example.ilaw66lawyer.okhttp.services.HttpServices;
import com.example.ilaw66lawyer.okhttp.utils.HttpStatusUtils;
import com.example.ilaw66lawyer.okhttp.utils.NetUtils;
import com.example.ilaw66lawyer.utils.LogUtil;
import com.example.ilaw66lawyer.utils.SPUtils;
import com.example.ilaw66lawyer.utils.VersionUtils;
import com.trello.rxlifecycle2.LifecycleProvider;
import com.trello.rxlifecycle2.android.ActivityEvent;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;

public class UpdateVersionModelImpl implements UpdateVersionModel {

    @Override
    public void onUpdate(LifecycleProvider lifecycleProvider, final UpdateVersionPresenter updateVersionPresenter) {
        //判断网络
        if (!NetUtils.isAccessNetwork()) {
            // When offline, only onNetError fires, and onPre and onFinish never run for this call.
            updateVersionPresenter.onNetError();
            return;
        }
        //请求之前
        updateVersionPresenter.onPre();
        Observer<BaseBean> observer = new Observer<BaseBean>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(BaseBean baseBean) {
                    LogUtil.d("---UpdateVersionModelImpl-------onNext-----------"+baseBean.toString());
                    if (baseBean!=null){
                        // Only the code "200" is success. For example, a reply with code "301" and
                        // message "m" calls onError("301", "m") and then onFinish.
                        if (baseBean.getCode().equals("200")){
                            updateVersionPresenter.onSuccess();
                            //请求结束
                            updateVersionPresenter.onFinish();
                        }else {
                            //错误
                            if (!TextUtils.isEmpty(baseBean.getMessage())) {
                                updateVersionPresenter.onError(baseBean.getCode(), baseBean.getMessage());
                            }
                            //请求结束
                            updateVersionPresenter.onFinish();
                        }
                    }else {
                        //错误
                        updateVersionPresenter.onError("100", HttpStatusUtils.getHttpStatusHint("100"));
                        //请求结束
                        updateVersionPresenter.onFinish();
                    }
            }

            // Thrown errors without a "401" message become onFailure with the fixed code "101" and
            // its HttpStatusUtils hint. This includes errors with an empty message.
            @Override
            public void onError(Throwable e) {
                LogUtil.d("----UpdateVersionModelImpl-------onError----------"+e.toString());
                //失败
                if (e!=null && !TextUtils.isEmpty(e.getMessage())){
                    // A message containing "401" clears the stored account through SPUtils before
                    // onTokenInvalid. By the time the presenter reacts, the saved login is already
                    // gone.
                    if (e.getMessage().contains("401")){
                        //请求结束
                        SPUtils.clearAccount();
                        updateVersionPresenter.onTokenInvalid();
                        updateVersionPresenter.onFinish();
                    }else {
                        //失败
                        updateVersionPresenter.onFailure("101", HttpStatusUtils.getHttpStatusHint("101"));
                        //请求结束
                        updateVersionPresenter.onFinish();
                    }
                }else {
                    //失败
                    updateVersionPresenter.onFailure("101", HttpStatusUtils.getHttpStatusHint("101"));
                    //请求结束
                    updateVersionPresenter.onFinish();
                }
            }

            @Override
            public void onComplete() {

            }
        };
        //调用
        RetrofitWrapper.getInstance()
                .create(HttpServices.class)
                .updateVersion(setUpdateMap())
                .subscribeOn(Schedulers.io())
                .compose(lifecycleProvider.bindUntilEvent(ActivityEvent.DESTROY))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    /**
     * 封装查询传递参数
     * @return
     */
    private HashMap<String, String> setUpdateMap() {
        // Builds the report fields from several sources. "appVersion" comes from VersionUtils,
        // "lawyerId" is whatever SPUtils returns for that key at call time, and the device model
        // and OS release come from android.os.Build. "type" is the fixed value "Android".
        HashMap<String, String> map = new HashMap<>();
        map.put("appVersion", VersionUtils.getVersionName());
        map.put("lawyerId",SPUtils.getString("lawyerId"));
        map.put("model", Build.MODEL);
        map.put("system", Build.VERSION.RELEASE);
        map.put("type","Android");
        return map;
    }

}
