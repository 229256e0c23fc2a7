/*
 * Fetches a MyMessage record for the stored lawyer and delivers it to a QueryMeInfoPresenter.
 * onQueryMeInfo checks network access, calls onPre and sends a map holding lawyerId. The call runs
 * on the io scheduler, is bound to the activity's DESTROY event and reports on the main thread. A
 * code "200" response with a non-empty result is parsed from JSON into MyMessage; other responses
 * and errors go to onError, onTokenInvalid or onFailure. Every path, the offline one included,
 * ends with onFinish unless the lifecycle binding ends the stream first.
 */
package com.example.ilaw66lawyer.okhttp.model.modelImpl;

import android.text.TextUtils;

import com.example.ilaw66lawyer.okhttp.RetrofitWrapper;
import com.example.ilaw66lawyer.okhttp.bean.BaseBean;
import com.example.ilaw66lawyer.okhttp.bean.MyMessage;
import com.example.ilaw66lawyer.okhttp.model.QueryMeInfoModel;
import com.example.ilaw66lawyer.okhttp.presenter.QueryMeInfoPresenter;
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

import java.util.HashMap;

/**
 * 类描述:我的页查询个人基本信息模型层
 */
public class QueryMeInfoModelImpl implements QueryMeInfoModel {

    /**
     * lawyerId is read from SPUtils when the request is built, so it matches whoever is stored at
     * that moment.
     */
    private HashMap<String, String> setUpdateMap() {
        HashMap<String, String> queryMeInfoMap = new HashMap<>();
        queryMeInfoMap.put("lawyerId", SPUtils.getString("lawyerId"));
        return queryMeInfoMap;
    }

    @Override
    public void onQueryMeInfo(LifecycleProvider lifecycleProvider, QueryMeInfoPresenter meInfoPresenter) {
        // Offline, onNetError is followed by onFinish without a preceding onPre.
        if (!NetUtils.isAccessNetwork()) {
            meInfoPresenter.onNetError();
            meInfoPresenter.onFinish();
            return;
        }
        meInfoPresenter.onPre();
        // If the activity is destroyed, the DESTROY binding completes the stream early. With
        // onComplete empty, the presenter then gets neither data nor onFinish.
        RetrofitWrapper.getInstance().create(HttpServices.class)
                .queryMeInfo(setUpdateMap())
                .subscribeOn(Schedulers.io())
                .compose(lifecycleProvider.<BaseBean>bindUntilEvent(ActivityEvent.DESTROY))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(BaseBean baseBean) {
                        LogUtil.d("--查询me-基本信息--onNext--------" + baseBean.toString());
                        if (baseBean != null) {
                            // Both conditions are required; a code "200" with an empty result is
                            // handled like a failed response.
                            if (baseBean.getCode().equals("200") && !TextUtils.isEmpty(baseBean.getResult())) {
                                // The result field carries JSON text, which a new Gson turns into
                                // MyMessage.
                                MyMessage myMessage = new Gson().fromJson(baseBean.getResult(), MyMessage.class);
                                meInfoPresenter.onSuccess(myMessage);
                                meInfoPresenter.onFinish();
                            } else {
                                // If the server gives a non-200 code without a message, onError is
                                // skipped and only onFinish reaches the presenter.
                                if (!TextUtils.isEmpty(baseBean.getMessage())) {
                                    meInfoPresenter.onError(baseBean.getCode(), baseBean.getMessage());
                                }
                                meInfoPresenter.onFinish();
                            }
                        } else {
                            // A null body is reported as code "100" with the matching hint text.
                            meInfoPresenter.onError("100", HttpStatusUtils.getHttpStatusHint("100"));
                            meInfoPresenter.onFinish();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtil.d("--查询me-基本信息---onError--------" + e.getMessage());
                        if (e != null && !TextUtils.isEmpty(e.getMessage())) {
                            // Matching "401" anywhere in the message clears the stored account
                            // before onTokenInvalid. All other errors, and those with a null or
                            // empty message, are reported through onFailure with code "101".
                            if (e.getMessage().contains("401")) {
                                SPUtils.clearAccount();
                                //访问权限问题
                                meInfoPresenter.onTokenInvalid();
                                meInfoPresenter.onFinish();
                            } else {
                                //其他问题
                                meInfoPresenter.onFailure("101", HttpStatusUtils.getHttpStatusHint("101"));
                                meInfoPresenter.onFinish();
                            }
                        } else {
                            //其他问题
                            meInfoPresenter.onFailure("101", HttpStatusUtils.getHttpStatusHint("101"));
                            meInfoPresenter.onFinish();
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
