/*
 * Sends a change of the lawyer's work status to the server and reports the result to a
 * ChangeWorkStatusPresenter. onChangeStatus checks the network, calls onPre, builds the form map
 * with setUpdateMap, runs the request on an IO thread and handles the result on the main thread.
 * Each result (success, error code, missing body or transport failure) ends with onFinish, so the
 * presenter can pair it with onPre.
 */
package com.example.ilaw66lawyer.okhttp.model.modelImpl;

import android.text.TextUtils;

import com.example.ilaw66lawyer.okhttp.RetrofitWrapper;
import com.example.ilaw66lawyer.okhttp.bean.BaseBean;
import com.example.ilaw66lawyer.okhttp.model.ChangeWorkStatusModel;
import com.example.ilaw66lawyer.okhttp.presenter.ChangeWorkStatusPresenter;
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

public class ChangeWorkStatusModelImpl implements ChangeWorkStatusModel {

    //上下班
    private HashMap<String, String> setUpdateMap(String status) {
        HashMap<String, String> setUpdateMap = new HashMap<>();
        setUpdateMap.put("lawyerId", SPUtils.getString("lawyerId"));
        setUpdateMap.put("status", status);
        return setUpdateMap;
    }

    @Override
    public void onChangeStatus(String status, final LifecycleProvider lifecycle, final ChangeWorkStatusPresenter workStatusPresenter) {
        // With no network only onNetError fires: onPre and onFinish are both skipped, so there is
        // no loading state left to close.
        if (!NetUtils.isAccessNetwork()) {
            workStatusPresenter.onNetError();
            return;
        }
        workStatusPresenter.onPre();
        RetrofitWrapper.getInstance().create(HttpServices.class)
                .changeWorkStatus(setUpdateMap(status))
                .subscribeOn(Schedulers.io())
                .compose(lifecycle.<BaseBean>bindUntilEvent(ActivityEvent.DESTROY))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(BaseBean bean) {
                        LogUtil.d("切换上下班----onNext------" + bean.toString());
                        if (bean != null) {
                            // Only the exact string "200" counts as success. Any other code, such
                            // as "500", goes to the else branch.
                            if (bean.getCode().equals("200")) {
                                workStatusPresenter.onSuccess();
                                workStatusPresenter.onFinish();
                            } else {
                                // If the code is not 200 and the message is empty, onError is
                                // skipped and only onFinish runs, so loading ends with no message
                                // shown.
                                if (!TextUtils.isEmpty(bean.getMessage())){
                                    workStatusPresenter.onError(bean.getCode(), bean.getMessage());
                                }
                                workStatusPresenter.onFinish();
                            }
                        } else {
                            // "100" is this class's own code for a missing body; HttpStatusUtils
                            // turns it into the text shown to the user.
                            workStatusPresenter.onError("100", HttpStatusUtils.getHttpStatusHint("100"));
                            workStatusPresenter.onFinish();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtil.d("切换上下班----onError------" + e.getMessage());
                        if (e != null && !TextUtils.isEmpty(e.getMessage())) {
                            // A plain substring test on the exception message. For example, "HTTP
                            // 401 Unauthorized" clears the stored account and reports an invalid
                            // token, while "timeout" goes to the generic "101" failure.
                            if (e.getMessage().contains("401")){
                                SPUtils.clearAccount();
                                workStatusPresenter.onTokenInvalid();
                                workStatusPresenter.onFinish();
                            }else {
                                workStatusPresenter.onFailure("101", HttpStatusUtils.getHttpStatusHint("101"));
                                workStatusPresenter.onFinish();
                            }
                        } else {
                            // A null or empty message cannot be checked for 401, so it is treated
                            // as a generic failure.
                            workStatusPresenter.onFailure("101", HttpStatusUtils.getHttpStatusHint("101"));
                            workStatusPresenter.onFinish();
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
