/*
 * Sends a lawyerId, lndId and ntId to the service-detail endpoint and tells a
 * QueryServiceDetailPresenter whether the server accepted it. onQueryServiceDetail checks the
 * network, calls onPre and subscribes on the io scheduler. Replies are handled on the main thread,
 * and the subscription is bound to the activity's DESTROY event. A successful reply carries no
 * data to the presenter: only the status code decides the outcome.
 */
package com.example.ilaw66lawyer.okhttp.model.modelImpl;

import android.text.TextUtils;

import com.example.ilaw66lawyer.okhttp.RetrofitWrapper;
import com.example.ilaw66lawyer.okhttp.bean.BaseBean;
import com.example.ilaw66lawyer.okhttp.model.QueryServiceDetailModel;
import com.example.ilaw66lawyer.okhttp.presenter.QueryServiceDetailPresenter;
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

public class QueryServiceDetailModelImpl implements QueryServiceDetailModel {
    @Override
    public void onQueryServiceDetail(String lndId, String ntId, LifecycleProvider provider, final QueryServiceDetailPresenter queryServiceDetailPresenter) {
        // Offline, the presenter gets onNetError and the method returns; neither onPre nor
        // onFinish is sent on this path.
        if (!NetUtils.isAccessNetwork()) {
            queryServiceDetailPresenter.onNetError();
            return;
        }
        queryServiceDetailPresenter.onPre();
        // The map from setUpdateMap is the whole request; the server's reply is read on the main
        // thread, and bindUntilEvent(DESTROY) stops delivery once the activity is destroyed.
        RetrofitWrapper.getInstance().create(HttpServices.class)
                .queryServiceDetail(setUpdateMap(lndId, ntId))
                .subscribeOn(Schedulers.io())
                .compose(provider.bindUntilEvent(ActivityEvent.DESTROY))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }
                    @Override
                    public void onNext(BaseBean bean) {
                        LogUtil.d("查询服务公告----onNext------"+bean.toString());
                        if (bean != null) {
                            // Only the code is checked; onSuccess takes no arguments, so any
                            // result in the reply is ignored.
                            if (bean.getCode().equals("200")) {
                                queryServiceDetailPresenter.onSuccess();
                                queryServiceDetailPresenter.onFinish();
                            } else {
                                // Server errors are forwarded with the server's code and message,
                                // but only when the message is non-empty; otherwise onFinish alone
                                // marks the end.
                                if (!TextUtils.isEmpty(bean.getMessage())) {
                                    queryServiceDetailPresenter.onError(bean.getCode(), bean.getMessage());
                                }
                                queryServiceDetailPresenter.onFinish();
                            }
                        }else {
                            // A null body uses local code "100" with the hint text from
                            // HttpStatusUtils.
                            queryServiceDetailPresenter.onError("100", HttpStatusUtils.getHttpStatusHint("100"));
                            queryServiceDetailPresenter.onFinish();
                        }
                    }
                    @Override
                    public void onError(Throwable e) {
                        LogUtil.d("查询服务公告----onError------" + e.getMessage());
                        if (e != null && !TextUtils.isEmpty(e.getMessage())) {
                            // A failure message containing "401" is treated as an expired login:
                            // the saved account is cleared, then onTokenInvalid is called. Every
                            // other failure, including a null or empty message, goes to onFailure
                            // with local code "101".
                            if (e.getMessage().contains("401")) {
                                // 用户登录凭证失效
                                SPUtils.clearAccount();
                                queryServiceDetailPresenter.onTokenInvalid();
                                queryServiceDetailPresenter.onFinish();
                            } else {
                                queryServiceDetailPresenter.onFailure("101", HttpStatusUtils.getHttpStatusHint("101"));
                                queryServiceDetailPresenter.onFinish();
                            }
                        } else {
                            queryServiceDetailPresenter.onFailure("101", HttpStatusUtils.getHttpStatusHint("101"));
                            queryServiceDetailPresenter.onFinish();
                        }
                    }
                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * lawyerId comes from stored preferences; lndId and ntId are put as given, with no emptiness
     * check, so null values are stored too.
     */
    private HashMap<String, String> setUpdateMap(String lndId, String ntId) {
        HashMap<String, String> map = new HashMap<>();
        // 登录用户的律师id
        map.put("lawyerId", SPUtils.getString("lawyerId"));
        map.put("lndId", lndId);
        map.put("ntId", ntId);
        return map;
    }
}
