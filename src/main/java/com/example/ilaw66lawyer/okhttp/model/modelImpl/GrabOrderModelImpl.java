/*
 * Sends a grab-order request for the stored lawyer and reports the outcome to a
 * GrabOrderPresenter. onGrabOrder checks connectivity, calls onPre, builds the form map with
 * setUpdateMap and runs the HttpServices call on the io scheduler, with callbacks delivered on the
 * Android main thread. The observer parses a code "200" response with a non-empty result into an
 * OrderResult. Other outcomes go to onError, onTokenInvalid or onFailure, and each of those paths
 * ends with onFinish. No activity lifecycle binding is applied to this call.
 */
package com.example.ilaw66lawyer.okhttp.model.modelImpl;

import android.text.TextUtils;

import com.example.ilaw66lawyer.entity.ilawentity.OrderResult;
import com.example.ilaw66lawyer.okhttp.RetrofitWrapper;
import com.example.ilaw66lawyer.okhttp.bean.BaseBean;
import com.example.ilaw66lawyer.okhttp.model.GrabOrderModel;
import com.example.ilaw66lawyer.okhttp.presenter.GrabOrderPresenter;
import com.example.ilaw66lawyer.okhttp.services.HttpServices;
import com.example.ilaw66lawyer.okhttp.utils.HttpStatusUtils;
import com.example.ilaw66lawyer.okhttp.utils.NetUtils;
import com.example.ilaw66lawyer.utils.LogUtil;
import com.example.ilaw66lawyer.utils.SPUtils;
import com.google.gson.Gson;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;

/**
 * 类描述：抢单接单模型层
 */
public class GrabOrderModelImpl implements GrabOrderModel {

    /**
     * lawyerId is read from SPUtils each time the map is built, so it is whatever id is stored
     * when the grab starts; requestId goes in under the key requestIds as given.
     */
    private HashMap<String, String> setUpdateMap(String requestId) {
        HashMap<String, String> grabOrderMap = new HashMap<>();
        grabOrderMap.put("lawyerId", SPUtils.getString("lawyerId"));
        grabOrderMap.put("requestIds", requestId);
        return grabOrderMap;
    }

    @Override
    public void onGrabOrder(String requestId, GrabOrderPresenter presenter) {
        // With no network, onNetError is the only callback; neither onPre nor onFinish is called.
        if (!NetUtils.isAccessNetwork()) {
            presenter.onNetError();
            return;
        }
        // onPre marks the start of the request; every observer path below ends with onFinish, so
        // the two come in pairs once the request is sent.
        presenter.onPre();
        // The request runs on the io scheduler and its callbacks on the main thread, so presenter
        // methods run on the UI thread.
        RetrofitWrapper.getInstance().create(HttpServices.class)
                .grabOrder(setUpdateMap(requestId))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseBean>() {
                    // The Disposable is not kept, so nothing in this class can cancel the request.
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(BaseBean bean) {
                        LogUtil.d("----onNext---抢单-------" + bean.toString());
                        if (bean != null) {
                            // Success needs both code "200" and a non-empty result string; a 200
                            // with an empty result falls into the else branch.
                            if (bean.getCode().equals("200") && !TextUtils.isEmpty(bean.getResult())) {
                                // The result field holds JSON text, parsed here with a new Gson
                                // into an OrderResult.
                                OrderResult orderResult = new Gson().fromJson(bean.getResult(), OrderResult.class);
                                presenter.onSuccess(orderResult);
                                presenter.onFinish();
                            } else {
                                // If the server sends no message, onError is skipped; for example,
                                // code "500" with an empty message gives the presenter only
                                // onFinish.
                                if (!TextUtils.isEmpty(bean.getMessage())) {
                                    presenter.onError(bean.getCode(), bean.getMessage());
                                }
                                presenter.onFinish();
                            }
                        } else {
                            // A null body is reported as code "100" with the hint text
                            // HttpStatusUtils gives for that code.
                            presenter.onError("100", HttpStatusUtils.getHttpStatusHint("100"));
                            presenter.onFinish();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtil.d("----onError---抢单-------" + e.getMessage());
                        // The 401 test is a substring match on the exception message, e.g. "HTTP
                        // 401 Unauthorized" matches, and the stored account is cleared before
                        // onTokenInvalid runs; any other message, or a null or empty one, becomes
                        // onFailure with code "101".
                        if (e != null && !TextUtils.isEmpty(e.getMessage())) {
                            if (e.getMessage().contains("401")) {
                                SPUtils.clearAccount();
                                //访问权限问题
                                presenter.onTokenInvalid();
                                presenter.onFinish();
                            } else {
                                //其他问题
                                presenter.onFailure("101", HttpStatusUtils.getHttpStatusHint("101"));
                                presenter.onFinish();
                            }
                        } else {
                            //其他问题
                            presenter.onFailure("101", HttpStatusUtils.getHttpStatusHint("101"));
                            presenter.onFinish();
                        }

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
