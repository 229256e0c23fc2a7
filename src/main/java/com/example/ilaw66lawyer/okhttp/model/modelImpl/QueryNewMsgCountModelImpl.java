/*
 * Fetches the logged-in lawyer's new-message count from the server and reports the outcome to a
 * QueryNewMsgCountPresenter. onQueryNewMsgCount checks connectivity, calls onPre, then sends the
 * lawyerId map built by setUpdateMap through the Retrofit service. The reply is handled on the
 * main thread, where exactly one outcome callback is followed by onFinish. The subscription is
 * tied to the activity's lifecycle through the given LifecycleProvider.
 */
package com.example.ilaw66lawyer.okhttp.model.modelImpl;

import android.text.TextUtils;

import com.example.ilaw66lawyer.okhttp.RetrofitWrapper;
import com.example.ilaw66lawyer.okhttp.bean.BaseBean;
import com.example.ilaw66lawyer.okhttp.model.QueryNewMsgCountModel;
import com.example.ilaw66lawyer.okhttp.presenter.QueryNewMsgCountPresenter;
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

public class QueryNewMsgCountModelImpl implements QueryNewMsgCountModel {

    @Override
    public void onQueryNewMsgCount(LifecycleProvider provider, final QueryNewMsgCountPresenter newMsgCountPresenter) {
        // When offline no request is made: the presenter gets onNetError then onFinish, and onPre
        // is never called, so any UI started by onPre is not shown on this path.
        if (!NetUtils.isAccessNetwork()){
            newMsgCountPresenter.onNetError();
            newMsgCountPresenter.onFinish();
            return;
        }
        newMsgCountPresenter.onPre();
        // The request runs on the io scheduler and callbacks are delivered on the Android main
        // thread; bindUntilEvent(DESTROY) disposes the subscription when the activity is
        // destroyed, so no presenter callback arrives after that.
        RetrofitWrapper.getInstance().create(HttpServices.class)
                .queryMsgCount(setUpdateMap())
                .subscribeOn(Schedulers.io())
                .compose(provider.bindUntilEvent(ActivityEvent.DESTROY))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseBean>() {
                    // Nothing is kept from the Disposable; cancellation relies on the lifecycle
                    // binding above.
                    @Override
                    public void onSubscribe(Disposable d) {

                    }
                    @Override
                    public void onNext(BaseBean bean) {
                        LogUtil.d("-----onNext---获取新消息count-----"+bean.toString());
                        if (bean != null) {
                            // Only the exact string "200" counts as success, and the result is
                            // passed on as is, with no empty check, so an empty or null result
                            // still reaches onSuccess.
                            if (bean.getCode().equals("200")) {
                                newMsgCountPresenter.onSuccess(bean.getResult());
                                newMsgCountPresenter.onFinish();
                            } else {
                                // A non-200 reply with an empty message produces no onError; the
                                // presenter then sees only onFinish.
                                if (!TextUtils.isEmpty(bean.getMessage())) {
                                    newMsgCountPresenter.onError(bean.getCode(), bean.getMessage());
                                }
                                newMsgCountPresenter.onFinish();
                            }
                        }else {
                            // Local code "100" is used for a null body, and its display text comes
                            // from HttpStatusUtils.
                            newMsgCountPresenter.onError("100", HttpStatusUtils.getHttpStatusHint("100"));
                            newMsgCountPresenter.onFinish();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtil.d("-----onError----获取新消息count-----" + e.getMessage());
                        if (e != null && !TextUtils.isEmpty(e.getMessage())) {
                            // Any failure whose message contains "401", such as an HTTP 401 error
                            // from Retrofit, clears the stored account before onTokenInvalid;
                            // every other failure, including one with no message, is reported as
                            // local code "101".
                            if (e.getMessage().contains("401")) {
                                // 用户登录凭证失效
                                SPUtils.clearAccount();
                                newMsgCountPresenter.onTokenInvalid();
                                newMsgCountPresenter.onFinish();
                            } else {
                                newMsgCountPresenter.onFailure("101", HttpStatusUtils.getHttpStatusHint("101"));
                                newMsgCountPresenter.onFinish();
                            }
                        }else {
                            newMsgCountPresenter.onFailure("101", HttpStatusUtils.getHttpStatusHint("101"));
                            newMsgCountPresenter.onFinish();
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Builds the request body from stored preferences only; lawyerId is read at call time, so it
     * reflects the currently saved login.
     */
    private HashMap<String, String> setUpdateMap() {
        HashMap<String, String> map = new HashMap<>();

        // 登录用户的律师id
        map.put("lawyerId", SPUtils.getString("lawyerId"));

        return map;
    }
}
