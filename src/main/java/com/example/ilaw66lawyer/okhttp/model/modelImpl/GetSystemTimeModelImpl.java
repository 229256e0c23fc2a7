/*
 * Asks the server for its current time, parses the result into a SystemTimeBean and hands it to a
 * GetSystemTimePresenter. onGetSystemTime checks the network, calls onPre and subscribes to
 * HttpServices.getSystemTime with no parameters. The call runs on the IO scheduler and calls back
 * on the main thread. Unlike requests that take a LifecycleProvider, this subscription is not
 * bound to any lifecycle, so it runs until the request itself ends. Each path after onPre ends
 * with onFinish.
 */
package com.example.ilaw66lawyer.okhttp.model.modelImpl;

import android.text.TextUtils;

import com.example.ilaw66lawyer.okhttp.RetrofitWrapper;
import com.example.ilaw66lawyer.okhttp.bean.BaseBean;
import com.example.ilaw66lawyer.okhttp.bean.SystemTimeBean;
import com.example.ilaw66lawyer.okhttp.model.GetSystemTimeModel;
import com.example.ilaw66lawyer.okhttp.presenter.GetSystemTimePresenter;
import com.example.ilaw66lawyer.okhttp.services.HttpServices;
import com.example.ilaw66lawyer.okhttp.utils.HttpStatusUtils;
import com.example.ilaw66lawyer.okhttp.utils.NetUtils;
import com.example.ilaw66lawyer.utils.LogUtil;
import com.example.ilaw66lawyer.utils.SPUtils;
import com.google.gson.Gson;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class GetSystemTimeModelImpl implements GetSystemTimeModel {

    @Override
    public void onGetSystemTime(GetSystemTimePresenter getSystemTimePresenter) {
        // Without network access the presenter gets onNetError alone, with no onPre or onFinish.
        if (!NetUtils.isAccessNetwork()){
            getSystemTimePresenter.onNetError();
            return;
        }
        getSystemTimePresenter.onPre();
        // The service is obtained from the shared RetrofitWrapper instance.
        HttpServices httpServices = RetrofitWrapper.getInstance().create(HttpServices.class);
        Observable<BaseBean> observable = httpServices.getSystemTime();
        // subscribeOn moves the request to an IO thread, and observeOn delivers onNext and onError
        // on the main thread.
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(BaseBean baseBean) {
                        LogUtil.d("----onNext--获取系统时间--------"+baseBean.toString());
                        if (baseBean!=null){
                        // The result string is parsed only when code is "200" and the result is
                        // non-empty.
                        if (baseBean.getCode().equals("200") && !TextUtils.isEmpty(baseBean.getResult())){
                            // The result is a single JSON object, so a plain class literal is
                            // enough here without a TypeToken.
                            SystemTimeBean timeBean = new Gson().fromJson(baseBean.getResult(), SystemTimeBean.class);
                            getSystemTimePresenter.onSuccess(timeBean);
                            getSystemTimePresenter.onFinish();
                        }else{
                            // If the server message is empty, onError is skipped, but onFinish
                            // still closes the request.
                            if (!TextUtils.isEmpty(baseBean.getMessage()))
                                getSystemTimePresenter.onError(baseBean.getCode(), baseBean.getMessage());
                            getSystemTimePresenter.onFinish();
                        }}
                        else {
                            // A null body is reported as code "100" with its HttpStatusUtils hint.
                            getSystemTimePresenter.onError("100", HttpStatusUtils.getHttpStatusHint("100"));
                            getSystemTimePresenter.onFinish();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtil.d("----onError---获取系统时间-------"+e.getMessage());
                        if (e!=null && !TextUtils.isEmpty(e.getMessage())){
                            // An error whose message contains "401" wipes the stored account
                            // through SPUtils.clearAccount and signals onTokenInvalid.
                            if (e.getMessage().contains("401")){
                                SPUtils.clearAccount();
                                getSystemTimePresenter.onTokenInvalid();
                                getSystemTimePresenter.onFinish();
                            }else{
                                // Any other error is reported as onFailure with code "101" and its
                                // hint text. The same happens below when the message is empty.
                                getSystemTimePresenter.onFailure("101",HttpStatusUtils.getHttpStatusHint("101"));
                                getSystemTimePresenter.onFinish();
                            }
                        }else {
                            getSystemTimePresenter.onFailure("101",HttpStatusUtils.getHttpStatusHint("101"));
                            getSystemTimePresenter.onFinish();
                        }
                    }

                    // No work is needed on completion because onFinish has already been called.
                    @Override
                    public void onComplete() {

                    }
                });
    }
}
