/*
 * Reports a lawyer's action on a notification to the server through a ClickCommercialPresenter.
 * onClick checks the network, calls onPre, sends a form built from the stored lawyer id, the
 * notification id and a status type, and runs the call on an IO thread. Results come back on the
 * main thread, where they are sorted into success, server error, empty body or transport failure.
 * Every branch after onPre ends in onFinish.
 */
package com.example.ilaw66lawyer.okhttp.model.modelImpl;

import android.text.TextUtils;

import com.example.ilaw66lawyer.okhttp.RetrofitWrapper;
import com.example.ilaw66lawyer.okhttp.bean.BaseBean;
import com.example.ilaw66lawyer.okhttp.model.ClickCommercialModel;
import com.example.ilaw66lawyer.okhttp.presenter.ClickCommercialPresenter;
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

public class ClickCommercialModelImpl implements ClickCommercialModel {


    /**
     * The form has three keys. lawyerId comes from SPUtils, and the caller's type argument is sent
     * under the key "status", not "type".
     */
    private HashMap<String, String> setUpdateMap(String notificationId, String type) {
        HashMap<String,String> updateMap = new HashMap<>();
        updateMap.put("lawyerId", SPUtils.getString("lawyerId"));
        updateMap.put("notificationId", notificationId);
        updateMap.put("status",type);
        return updateMap;
    }

    @Override
    public void onClick(String notificationId,String type, final LifecycleProvider lifecycle, final ClickCommercialPresenter clickCommercialPresenter) {
        // With no network the method stops after onNetError, before onPre, so the presenter gets
        // neither onPre nor onFinish.
        if (!NetUtils.isAccessNetwork()) {
            clickCommercialPresenter.onNetError();
            return;
        }
        clickCommercialPresenter.onPre();
        RetrofitWrapper.getInstance().create(HttpServices.class)
                .clickCommercial(setUpdateMap(notificationId,type))
                .subscribeOn(Schedulers.io())
                .compose(lifecycle.<BaseBean>bindUntilEvent(ActivityEvent.DESTROY))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(BaseBean bean) {
                        LogUtil.d("-----onNext---点击广告-----" + bean.toString());
                        if (bean != null) {
                            // Only the literal "200" means success. No result data is passed on,
                            // just the fact that it worked.
                            if (bean.getCode().equals("200")) {
                                clickCommercialPresenter.onSuccess();
                                clickCommercialPresenter.onFinish();
                            } else {
                                // An error reply with an empty message is passed over silently,
                                // and loading still ends through onFinish.
                                if (!TextUtils.isEmpty(bean.getMessage())) {
                                    clickCommercialPresenter.onError(bean.getCode(), bean.getMessage());
                                }
                                clickCommercialPresenter.onFinish();
                            }
                        } else {
                            // "100" is the code used here when no body arrives; HttpStatusUtils
                            // supplies the matching hint.
                            clickCommercialPresenter.onError("100", HttpStatusUtils.getHttpStatusHint("100"));
                            clickCommercialPresenter.onFinish();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtil.d("-----onError----点击广告-----" + e.getMessage());
                        if (e != null && !TextUtils.isEmpty(e.getMessage())) {
                            // An exception message containing "401" clears the account and reports
                            // an expired token. Any other message, for example "Failed to
                            // connect", becomes failure "101".
                            if (e.getMessage().contains("401")) {
                                SPUtils.clearAccount();
                                clickCommercialPresenter.onTokenInvalid();
                                clickCommercialPresenter.onFinish();
                            } else {
                                clickCommercialPresenter.onFailure("101", HttpStatusUtils.getHttpStatusHint("101"));
                                clickCommercialPresenter.onFinish();
                            }
                        } else {
                            // A null or empty exception message cannot be checked for 401, so it
                            // falls back to the generic "101" failure.
                            clickCommercialPresenter.onFailure("101", HttpStatusUtils.getHttpStatusHint("101"));
                            clickCommercialPresenter.onFinish();
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
