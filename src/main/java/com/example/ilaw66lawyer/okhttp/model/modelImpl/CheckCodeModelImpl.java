/*
 * Sends a phone number and a check code to the server and passes the verdict to a
 * CheckCodePresenter. onCheckCode checks the network, signals onPre, sends the pair built by
 * setCheckCodeMap on an IO thread, and handles the response on the main thread. Unlike the status
 * and lawyer-based requests, this request carries no stored lawyer id, only the two arguments.
 * Each outcome after onPre closes with onFinish.
 */
package com.example.ilaw66lawyer.okhttp.model.modelImpl;

import android.text.TextUtils;

import com.example.ilaw66lawyer.okhttp.RetrofitWrapper;
import com.example.ilaw66lawyer.okhttp.bean.BaseBean;
import com.example.ilaw66lawyer.okhttp.model.CheckCodeModel;
import com.example.ilaw66lawyer.okhttp.presenter.CheckCodePresenter;
import com.example.ilaw66lawyer.okhttp.services.HttpServices;
import com.example.ilaw66lawyer.okhttp.utils.HttpStatusUtils;
import com.example.ilaw66lawyer.okhttp.utils.NetUtils;
import com.example.ilaw66lawyer.utils.LogUtil;
import com.example.ilaw66lawyer.utils.SPUtils;
import com.trello.rxlifecycle2.LifecycleProvider;
import com.trello.rxlifecycle2.android.ActivityEvent;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;

public class CheckCodeModelImpl implements CheckCodeModel {

    /**
     * The caller's username is sent under the key "phone". Both values go in unchanged, with no
     * trimming or format check.
     */
    private HashMap<String, String> setCheckCodeMap(String phone, String code) {
        HashMap<String, String> checkCodeMap = new HashMap<>();
        checkCodeMap.put("phone", phone);
        checkCodeMap.put("code", code);
        return checkCodeMap;
    }

    @Override
    public void onCheckCode(String username, String checkCode, final LifecycleProvider lifecycle, final CheckCodePresenter checkCodePresenter) {
        // An offline device gets onNetError alone; the request is never built and onPre is not
        // called.
        if (!NetUtils.isAccessNetwork()) {
            checkCodePresenter.onNetError();
            return;
        }
        checkCodePresenter.onPre();
        RetrofitWrapper.getInstance().create(HttpServices.class)
                .checkCode(setCheckCodeMap(username, checkCode))
                .subscribeOn(Schedulers.io())
                .compose(lifecycle.<BaseBean>bindUntilEvent(ActivityEvent.DESTROY))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(BaseBean bean) {
                        LogUtil.d("-----onNext---------" + bean.toString());
                        if (bean != null) {
                            // Success needs the code to equal "200" exactly. The body's result
                            // field is not read here, so success carries no data.
                            if (bean.getCode().equals("200")) {
                                checkCodePresenter.onSuccess();
                                checkCodePresenter.onFinish();
                            } else {
                                // A code other than "200" with an empty message gives no onError,
                                // only onFinish.
                                if (!TextUtils.isEmpty(bean.getMessage())) {
                                    checkCodePresenter.onError(bean.getCode(), bean.getMessage());
                                }
                                checkCodePresenter.onFinish();
                            }
                        } else {
                            // A null body is reported as local code "100", with its hint text
                            // taken from HttpStatusUtils.
                            checkCodePresenter.onError("100", HttpStatusUtils.getHttpStatusHint("100"));
                            checkCodePresenter.onFinish();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtil.d("-----onError---------" + e.getMessage());
                        if (e != null && !TextUtils.isEmpty(e.getMessage())) {
                            // The 401 check is a substring match, so "HTTP 401" logs the user out
                            // through SPUtils.clearAccount before onTokenInvalid runs. Other
                            // messages become failure "101".
                            if (e.getMessage().contains("401")) {
                                SPUtils.clearAccount();
                                checkCodePresenter.onTokenInvalid();
                                checkCodePresenter.onFinish();
                            } else {
                                checkCodePresenter.onFailure("101", HttpStatusUtils.getHttpStatusHint("101"));
                                checkCodePresenter.onFinish();
                            }
                        } else {
                            // A missing exception message is handled the same way as any other
                            // non-401 failure.
                            checkCodePresenter.onFailure("101", HttpStatusUtils.getHttpStatusHint("101"));
                            checkCodePresenter.onFinish();
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
