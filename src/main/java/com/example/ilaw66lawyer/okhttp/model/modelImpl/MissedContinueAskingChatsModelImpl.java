/*
 * Asks the server for the stored lawyer's continue-ask count and passes the result to a
 * MissedContinueAskingChatsPresenter as an unparsed string. onMissedContinueAsk checks network
 * access, calls onPre and sends a map that holds only lawyerId. The request runs on the io
 * scheduler, is bound to the activity's DESTROY event and reports on the main thread. Responses
 * and errors are sorted into onSuccess, onError, onTokenInvalid or onFailure, and every path after
 * the request is sent ends with onFinish.
 */
package com.example.ilaw66lawyer.okhttp.model.modelImpl;

import android.text.TextUtils;

import com.example.ilaw66lawyer.okhttp.RetrofitWrapper;
import com.example.ilaw66lawyer.okhttp.bean.BaseBean;
import com.example.ilaw66lawyer.okhttp.model.MissedContinueAskingChatsModel;
import com.example.ilaw66lawyer.okhttp.presenter.MissedContinueAskingChatsPresenter;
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

/**
 * 类描述：查询继续问未接订单数量模型层
 */
public class MissedContinueAskingChatsModelImpl implements MissedContinueAskingChatsModel {

    /**
     * The only field is lawyerId, read from SPUtils each time a request is built.
     */
    private HashMap<String, String> setUpdateMap() {
        HashMap<String, String> missedContinueAsk = new HashMap<>();
        missedContinueAsk.put("lawyerId", SPUtils.getString("lawyerId"));
        return missedContinueAsk;
    }

    @Override
    public void onMissedContinueAsk(LifecycleProvider lifecycleProvider, MissedContinueAskingChatsPresenter continueAskingChatsPresenter) {
        // Offline, onNetError is the only callback; onPre and onFinish are not called.
        if (!NetUtils.isAccessNetwork()) {
            continueAskingChatsPresenter.onNetError();
            return;
        }
        continueAskingChatsPresenter.onPre();
        // The DESTROY binding completes the stream early if the activity goes away. Because
        // onComplete is empty, the presenter then gets no onFinish.
        RetrofitWrapper.getInstance().create(HttpServices.class)
                .getContinueAskCount(setUpdateMap())
                .subscribeOn(Schedulers.io())
                .compose(lifecycleProvider.<BaseBean>bindUntilEvent(ActivityEvent.DESTROY))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(BaseBean baseBean) {
                        LogUtil.d("继续问未接订单数----onNext------" + baseBean.toString());
                        if (baseBean != null) {
                            // Success needs code "200" and a non-empty result. For example, code
                            // "200" with result "3" gives onSuccess("3"), while code "200" with an
                            // empty result goes to the else branch.
                            if (baseBean.getCode().equals("200") && !TextUtils.isEmpty(baseBean.getResult())) {
                                // The result is handed on as the raw string; no number parsing
                                // happens in this class.
                                continueAskingChatsPresenter.onSuccess(baseBean.getResult());
                                continueAskingChatsPresenter.onFinish();
                            } else {
                                // In this branch onError runs only when a message exists;
                                // otherwise the presenter sees just onFinish.
                                if (!TextUtils.isEmpty(baseBean.getMessage())) {
                                    continueAskingChatsPresenter.onError(baseBean.getCode(), baseBean.getMessage());
                                }
                                continueAskingChatsPresenter.onFinish();
                            }
                        } else {
                            // A null body is reported as code "100" with the hint HttpStatusUtils
                            // gives for it.
                            continueAskingChatsPresenter.onError("100", HttpStatusUtils.getHttpStatusHint("100"));
                            continueAskingChatsPresenter.onFinish();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtil.d("继续问未接订单数----onError------" + e.getMessage());
                        if (e != null && !TextUtils.isEmpty(e.getMessage())) {
                            // The 401 check is a substring match on the message, and the stored
                            // account is cleared before onTokenInvalid. Any other message, or none
                            // at all, leads to onFailure with code "101".
                            if (e.getMessage().contains("401")) {
                                SPUtils.clearAccount();
                                //访问权限问题
                                continueAskingChatsPresenter.onTokenInvalid();
                                continueAskingChatsPresenter.onFinish();
                            } else {
                                //其他问题
                                continueAskingChatsPresenter.onFailure("101", HttpStatusUtils.getHttpStatusHint("101"));
                                continueAskingChatsPresenter.onFinish();
                            }
                        } else {
                            //其他问题
                            continueAskingChatsPresenter.onFailure("101", HttpStatusUtils.getHttpStatusHint("101"));
                            continueAskingChatsPresenter.onFinish();
                        }
                    }

                    // Left empty, so a completion caused by the lifecycle binding produces no
                    // presenter callback.
                    @Override
                    public void onComplete() {

                    }
                });
    }
}
