/*
 * Sends a request for a phone verification code and reports each outcome to a
 * SendAuthCodePresenter. onSendCode first checks network access and the phone number. It then
 * calls onPre, builds an Observer, and subscribes it to HttpServices.sendCode with the form built
 * by setUpdateMap. The request runs on the IO scheduler and its results arrive on the Android main
 * thread. The stream is tied to the lifecycle provider, so it is disposed at the DESTROY event.
 */
package com.example.ilaw66lawyer.okhttp.model.modelImpl;

import android.text.TextUtils;

import com.example.ilaw66lawyer.okhttp.RetrofitWrapper;
import com.example.ilaw66lawyer.okhttp.bean.BaseBean;
import com.example.ilaw66lawyer.okhttp.model.SendAuthCodeModel;
import com.example.ilaw66lawyer.okhttp.presenter.SendAuthCodePresenter;
import com.example.ilaw66lawyer.okhttp.services.HttpServices;
import com.example.ilaw66lawyer.okhttp.utils.HttpStatusUtils;
import com.example.ilaw66lawyer.okhttp.utils.NetUtils;
import com.example.ilaw66lawyer.okhttp.utils.RegularCheckUtils;
import com.example.ilaw66lawyer.utils.LogUtil;
import com.example.ilaw66lawyer.utils.SPUtils;
import com.trello.rxlifecycle2.LifecycleProvider;
import com.trello.rxlifecycle2.android.ActivityEvent;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;

public class SendAuthCodeModelImpl implements SendAuthCodeModel {
    @Override
    public void onSendCode(String telNum, String type, LifecycleProvider lifecycleProvider, final SendAuthCodePresenter sendAuthCodePresenter) {
        // When there is no network, only onNetError is called, with no onPre or onFinish. The
        // presenter must not wait for onFinish on this path.
        if (!NetUtils.isAccessNetwork()){
            sendAuthCodePresenter.onNetError();
            return;
        }
        // The request goes ahead only when isInvalidPhone returns true. Otherwise
        // onCheckParam("1000") is reported, and again neither onPre nor onFinish follows.
        if (!RegularCheckUtils.isInvalidPhone(telNum)) {
            sendAuthCodePresenter.onCheckParam("1000");
            return;
        }
        //请求之前
        sendAuthCodePresenter.onPre();
        //实现Observer回调接口
        Observer<BaseBean> observer = new Observer<BaseBean>() {
            // The Disposable is not kept, so the request can only be cancelled through the
            // lifecycle binding.
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(BaseBean baseBean) {
                LogUtil.d("------onNext------" + baseBean.toString());
                if (baseBean != null) {
                    // Only the code "200" counts as success. For any other code, the server's own
                    // code and message are passed on, so code "403" with message "x" gives
                    // onError("403", "x").
                    if (baseBean.getCode().equals("200")) {
                        sendAuthCodePresenter.onSuccess();
                        //请求结束
                        sendAuthCodePresenter.onFinish();
                    } else {
                        //错误
                        if (!TextUtils.isEmpty(baseBean.getMessage())) {
                            sendAuthCodePresenter.onError(baseBean.getCode(), baseBean.getMessage());
                        }
                        //请求结束
                        sendAuthCodePresenter.onFinish();
                    }
                } else {
                    //错误
                    sendAuthCodePresenter.onError("100", HttpStatusUtils.getHttpStatusHint("100"));
                    //请求结束
                    sendAuthCodePresenter.onFinish();
                }
            }

            // Thrown errors arrive here rather than in onNext, and each branch ends with onFinish.
            // Any error without a "401" message becomes onFailure with the fixed code "101" and
            // the hint HttpStatusUtils gives for it. That includes errors with an empty message.
            @Override
            public void onError(Throwable e) {
                LogUtil.d("------onError------" + e.getMessage());
                //失败
                if (e != null && !TextUtils.isEmpty(e.getMessage())) {
                    // A message containing "401" is handled as an invalid login. The saved account
                    // is cleared through SPUtils before onTokenInvalid is called, and no onFailure
                    // is sent.
                    if (e.getMessage().contains("401")) {
                        //请求结束
                        SPUtils.clearAccount();
                        sendAuthCodePresenter.onTokenInvalid();
                        sendAuthCodePresenter.onFinish();
                    } else {
                        //失败
                        sendAuthCodePresenter.onFailure("101", HttpStatusUtils.getHttpStatusHint("101"));
                        //请求结束
                        sendAuthCodePresenter.onFinish();
                    }
                } else {
                    //失败
                    sendAuthCodePresenter.onFailure("101", HttpStatusUtils.getHttpStatusHint("101"));
                    //请求结束
                    sendAuthCodePresenter.onFinish();
                }
            }

            @Override
            public void onComplete() {

            }
        };
        //调用
        RetrofitWrapper.getInstance()
                .create(HttpServices.class)
                .sendCode(setUpdateMap(telNum, type))
                .subscribeOn(Schedulers.io())
                .compose(lifecycleProvider.bindUntilEvent(ActivityEvent.DESTROY))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    /**
     * 封装查询传递参数
     *
     * @param type
     * @param telNum
     * @return
     */
    private HashMap<String, String> setUpdateMap(String telNum, String type) {
        // Builds the form for sendCode: "phone" holds the number and "type" holds the caller's
        // type value, both passed unchanged.
        HashMap<String, String> map = new HashMap<>();
        map.put("phone", telNum);
        map.put("type", type);
        return map;
    }

}
