/*
 * Fetches the current lawyer's profile and passes it to a GetLawyerIdPresenter as a
 * LawyerInfoBean. getLawyerId sends a request with no parameters on an IO thread and receives a
 * LawyerBean on the main thread. On code 200 it decodes that bean's JSON result string with Gson.
 * As in the other callbacks, every outcome after onPre ends with onFinish, and the subscription is
 * bound to the activity's DESTROY event.
 */
package com.example.ilaw66lawyer.okhttp.model.modelImpl;

import android.text.TextUtils;

import com.example.ilaw66lawyer.okhttp.RetrofitWrapper;
import com.example.ilaw66lawyer.okhttp.bean.LawyerBean;
import com.example.ilaw66lawyer.okhttp.bean.LawyerInfoBean;
import com.example.ilaw66lawyer.okhttp.model.GetLawyerIdModel;
import com.example.ilaw66lawyer.okhttp.presenter.GetLawyerIdPresenter;
import com.example.ilaw66lawyer.okhttp.services.HttpServices;
import com.example.ilaw66lawyer.okhttp.utils.HttpStatusUtils;
import com.example.ilaw66lawyer.okhttp.utils.NetUtils;
import com.example.ilaw66lawyer.utils.LogUtil;
import com.example.ilaw66lawyer.utils.SPUtils;
import com.google.gson.Gson;
import com.trello.rxlifecycle2.LifecycleProvider;
import com.trello.rxlifecycle2.android.ActivityEvent;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class GetLawyerIdModelImpl implements GetLawyerIdModel {
    @Override
    public void getLawyerId(final LifecycleProvider lifecycle, final GetLawyerIdPresenter getLawyerIdPresenter) {
        // When the network is unavailable only onNetError is signalled; onPre is never called, so
        // onFinish is not needed.
        if (!NetUtils.isAccessNetwork()) {
            getLawyerIdPresenter.onNetError();
            return;
        }
        getLawyerIdPresenter.onPre();
        RetrofitWrapper.getInstance().create(HttpServices.class)
                .getLawyerId()
                .subscribeOn(Schedulers.io())
                .compose(lifecycle.<LawyerBean>bindUntilEvent(ActivityEvent.DESTROY))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<LawyerBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(LawyerBean bean) {
                        LogUtil.d("--获取律师信息----onNext-------" + bean.toString());
                        if (bean != null) {
                            // Only the exact code "200" counts as success. Any other value goes to
                            // the server-error branch below.
                            if (bean.getCode().equals("200")) {
                                // The result field holds the profile as JSON text, so it must be
                                // non-empty before decoding. An empty result on a 200 reply is
                                // treated as an error.
                                if (!TextUtils.isEmpty(bean.getResult())) {
                                    Gson gson = new Gson();
                                    // Gson maps the JSON object in result onto LawyerInfoBean's
                                    // fields. A result such as "{}" gives a bean with default
                                    // field values.
                                    LawyerInfoBean lawyerInfoBean = gson.fromJson(bean.getResult(), LawyerInfoBean.class);
                                    getLawyerIdPresenter.onSuccess(lawyerInfoBean);
                                    getLawyerIdPresenter.onFinish();
                                } else {
                                    // An error with an empty message is passed over, and only
                                    // onFinish tells the presenter that loading is over.
                                    if (!TextUtils.isEmpty(bean.getMessage())) {
                                        getLawyerIdPresenter.onError(bean.getCode(), bean.getMessage());
                                    }
                                    getLawyerIdPresenter.onFinish();
                                }
                            } else {
                                if (!TextUtils.isEmpty(bean.getMessage())) {
                                    getLawyerIdPresenter.onError(bean.getCode(), bean.getMessage());
                                }
                                getLawyerIdPresenter.onFinish();
                            }
                        } else {
                            // "100" is the local code for a missing body; HttpStatusUtils supplies
                            // the text.
                            getLawyerIdPresenter.onError("100", HttpStatusUtils.getHttpStatusHint("100"));
                            getLawyerIdPresenter.onFinish();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtil.d("---获取律师信息---onError-------" + e.getMessage());
                        if (e != null && !TextUtils.isEmpty(e.getMessage())) {
                            // A substring check on the message. For example, "HTTP 401" clears the
                            // stored account and reports an invalid token, while other text gives
                            // failure "101".
                            if (e.getMessage().contains("401")) {
                                SPUtils.clearAccount();
                                getLawyerIdPresenter.onTokenInvalid();
                                getLawyerIdPresenter.onFinish();
                            } else {
                                getLawyerIdPresenter.onFailure("101", HttpStatusUtils.getHttpStatusHint("101"));
                                getLawyerIdPresenter.onFinish();
                            }
                        } else {
                            // A null or empty message is reported as the generic "101" failure.
                            getLawyerIdPresenter.onFailure("101", HttpStatusUtils.getHttpStatusHint("101"));
                            getLawyerIdPresenter.onFinish();
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
