/*
 * Loads advertisement data for one of two screens and passes the raw result string to a
 * GetCommercialPresenter. onGetCommercial checks the network, calls onPre, and picks the endpoint
 * from the type argument. "mainActivity" sends the stored lawyer id, while "startActivity" sends
 * no parameters. The chosen call runs on an IO thread, and its reply is sorted on the main thread
 * into success, error code, empty body or failure. The result string is passed on unparsed, so the
 * presenter has to decode it.
 */
package com.example.ilaw66lawyer.okhttp.model.modelImpl;

import android.text.TextUtils;

import com.example.ilaw66lawyer.okhttp.RetrofitWrapper;
import com.example.ilaw66lawyer.okhttp.bean.BaseBean;
import com.example.ilaw66lawyer.okhttp.model.GetCommercialModel;
import com.example.ilaw66lawyer.okhttp.presenter.GetCommercialPresenter;
import com.example.ilaw66lawyer.okhttp.services.HttpServices;
import com.example.ilaw66lawyer.okhttp.utils.HttpStatusUtils;
import com.example.ilaw66lawyer.okhttp.utils.NetUtils;
import com.example.ilaw66lawyer.utils.LogUtil;
import com.example.ilaw66lawyer.utils.SPUtils;
import com.trello.rxlifecycle2.LifecycleProvider;
import com.trello.rxlifecycle2.android.ActivityEvent;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;

public class GetCommercialModelImpl implements GetCommercialModel {


    /**
     * The request map holds only the lawyerId read through SPUtils. It is used only for the
     * "mainActivity" request.
     */
    private HashMap<String, String> setUpdateMap() {
        HashMap<String, String> updateMap = new HashMap<>();
        updateMap.put("lawyerId", SPUtils.getString("lawyerId"));
        return updateMap;
    }

    @Override
    public void onGetCommercial(String type, final LifecycleProvider lifecycle, final GetCommercialPresenter commercialPresenter) {
        // Offline callers get onNetError and nothing else: no onPre, and no onFinish.
        if (!NetUtils.isAccessNetwork()) {
            commercialPresenter.onNetError();
            return;
        }
        commercialPresenter.onPre();
        // A new service proxy is created from the shared RetrofitWrapper instance on each call.
        HttpServices httpServices = RetrofitWrapper.getInstance().create(HttpServices.class);
        Observable<BaseBean> observable = null;
        // type is compared with equals, so it must be non-null and match exactly, case included.
        // For example, "MainActivity" matches neither branch.
        if (type.equals("mainActivity")) {

            observable = httpServices.getMainCommercial(setUpdateMap());
        } else if (type.equals("startActivity")) {
            observable =  httpServices.getStartCommercial();
        }
        observable.subscribeOn(Schedulers.io())
                .compose(lifecycle.<BaseBean>bindUntilEvent(ActivityEvent.DESTROY))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(BaseBean bean) {
                        LogUtil.d("----onNext--获取广告--------" + bean.toString());
                        if (bean != null) {
                            if (bean.getCode().equals("200")) {
                                // Success needs both code "200" and a non-empty result. A 200
                                // reply with an empty result goes down the error path.
                                if (!TextUtils.isEmpty(bean.getResult())) {
                                    commercialPresenter.onSuccess(bean.getResult());
                                    commercialPresenter.onFinish();
                                } else {
                                    // An empty message means onError is skipped and only onFinish
                                    // runs, both here and in the non-200 branch below.
                                    if (!TextUtils.isEmpty(bean.getMessage())) {
                                        commercialPresenter.onError(bean.getCode(), bean.getMessage());
                                    }
                                    commercialPresenter.onFinish();
                                }
                            } else {
                                if (!TextUtils.isEmpty(bean.getMessage())) {
                                    commercialPresenter.onError(bean.getCode(), bean.getMessage());
                                }
                                commercialPresenter.onFinish();
                            }
                        } else {
                            // A null body is reported as local code "100", with its hint from
                            // HttpStatusUtils.
                            commercialPresenter.onError("100", HttpStatusUtils.getHttpStatusHint("100"));
                            commercialPresenter.onFinish();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtil.d("----onError---获取广告-------" + e.getMessage());
                        if (e != null && !TextUtils.isEmpty(e.getMessage())) {
                            // Any exception message containing "401" logs the user out through
                            // SPUtils.clearAccount and signals onTokenInvalid. Other messages,
                            // such as "timeout", become failure "101".
                            if (e.getMessage().contains("401")) {
                                SPUtils.clearAccount();
                                commercialPresenter.onTokenInvalid();
                                commercialPresenter.onFinish();
                            } else {
                            commercialPresenter.onFailure("101", HttpStatusUtils.getHttpStatusHint("101"));
                            commercialPresenter.onFinish();
                            }
                        } else {
                            // With no usable exception message, the generic "101" failure is
                            // reported.
                            commercialPresenter.onFailure("101", HttpStatusUtils.getHttpStatusHint("101"));
                            commercialPresenter.onFinish();
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
