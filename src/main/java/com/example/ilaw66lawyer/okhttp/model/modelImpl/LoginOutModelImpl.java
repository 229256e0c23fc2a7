/*
 * Sends a loginOut request carrying the stored lawyerId and a status of "1", and reports the
 * result to a LoginOutPresenter. onLoginOut checks network access and calls onPre. It then sends
 * the map from setUpdateMap on the io scheduler, bound to the activity's DESTROY event, with
 * callbacks on the main thread. Only the response code decides success; no result body is read.
 * Each outcome after the request is sent ends with onFinish.
 */
package com.example.ilaw66lawyer.okhttp.model.modelImpl;

import android.text.TextUtils;

import com.example.ilaw66lawyer.okhttp.RetrofitWrapper;
import com.example.ilaw66lawyer.okhttp.bean.BaseBean;
import com.example.ilaw66lawyer.okhttp.model.LoginOutModel;
import com.example.ilaw66lawyer.okhttp.presenter.LoginOutPresenter;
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
 * 类描述：退出登录模型层
 */
public class LoginOutModelImpl implements LoginOutModel {

    /**
     * lawyerId is read from SPUtils when the map is built, so the request uses the id stored at
     * the moment logout starts.
     */
    private HashMap<String, String> setUpdateMap() {
        HashMap<String, String> loginOutMap = new HashMap<>();
        loginOutMap.put("lawyerId", SPUtils.getString("lawyerId"));
        loginOutMap.put("status", "1");
        return loginOutMap;
    }

    @Override
    public void onLoginOut(LifecycleProvider lifecycleProvider, LoginOutPresenter loginOutPresenter) {
        // Offline, only onNetError is called, with no onPre or onFinish.
        if (!NetUtils.isAccessNetwork()) {
            loginOutPresenter.onNetError();
            return;
        }
        loginOutPresenter.onPre();
        // If the activity is destroyed first, the DESTROY binding completes the stream early.
        // onComplete is empty, so onFinish is then never called.
        RetrofitWrapper.getInstance().create(HttpServices.class)
                .loginOut(setUpdateMap())
                .subscribeOn(Schedulers.io())
                .compose(lifecycleProvider.<BaseBean>bindUntilEvent(ActivityEvent.DESTROY))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(BaseBean baseBean) {
                        LogUtil.d("-----onNext---退出登录-----" + baseBean.toString());
                        if (baseBean != null) {
                            // Code "200" is enough for success here; the result field is neither
                            // checked nor read.
                            if (baseBean.getCode().equals("200")) {
                                loginOutPresenter.onSuccess();
                                loginOutPresenter.onFinish();
                            } else {
                                // A non-200 code with an empty message skips onError and leaves
                                // the presenter with only onFinish.
                                if (!TextUtils.isEmpty(baseBean.getMessage())) {
                                    loginOutPresenter.onError(baseBean.getCode(), baseBean.getMessage());
                                }
                                loginOutPresenter.onFinish();
                            }
                        } else {
                            // A null body maps to code "100" and its hint text.
                            loginOutPresenter.onError("100", HttpStatusUtils.getHttpStatusHint("100"));
                            loginOutPresenter.onFinish();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtil.d("----onError---退出登录-------" + e.getMessage());
                        if (e != null && !TextUtils.isEmpty(e.getMessage())) {
                            // A "401" anywhere in the message clears the stored account and calls
                            // onTokenInvalid. All other errors, including ones with a null or
                            // empty message, become onFailure with code "101".
                            if (e.getMessage().contains("401")) {
                                SPUtils.clearAccount();
                                //访问权限问题
                                loginOutPresenter.onTokenInvalid();
                                loginOutPresenter.onFinish();
                            } else {
                                //其他问题
                                loginOutPresenter.onFailure("101", HttpStatusUtils.getHttpStatusHint("101"));
                                loginOutPresenter.onFinish();
                            }
                        } else {
                            //其他问题
                            loginOutPresenter.onFailure("101", HttpStatusUtils.getHttpStatusHint("101"));
                            loginOutPresenter.onFinish();
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
