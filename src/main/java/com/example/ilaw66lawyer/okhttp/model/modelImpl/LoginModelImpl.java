/*
 * Validates a phone number and password, then requests a password-grant token and hands the access
 * token to a LoginPresenter. onLogin checks network access, then the phone, then the password, and
 * stops at the first failure. Only then does it call onPre and send the form built by
 * setUpdateMap. The call runs on the io scheduler, is bound to the activity's DESTROY event and
 * delivers results on the main thread. A non-empty access token goes to onSuccess; 401, 400 and
 * other errors each map to their own callback, and every one of these paths is followed by
 * onFinish.
 */
package com.example.ilaw66lawyer.okhttp.model.modelImpl;

import android.text.TextUtils;

import com.example.ilaw66lawyer.base.UrlConstant;
import com.example.ilaw66lawyer.okhttp.RetrofitWrapper;
import com.example.ilaw66lawyer.okhttp.bean.LoginBean;
import com.example.ilaw66lawyer.okhttp.model.LoginModel;
import com.example.ilaw66lawyer.okhttp.presenter.LoginPresenter;
import com.example.ilaw66lawyer.okhttp.services.HttpServices;
import com.example.ilaw66lawyer.okhttp.utils.HttpStatusUtils;
import com.example.ilaw66lawyer.okhttp.utils.NetUtils;
import com.example.ilaw66lawyer.okhttp.utils.RegularCheckUtils;
import com.example.ilaw66lawyer.utils.EncoderUtils;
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
 * 类描述：登录模型层
 */
public class LoginModelImpl implements LoginModel {

    /**
     * Builds OAuth password-grant fields. The typed password is passed through
     * EncoderUtils.encryptData with a key from UrlConstant before it is put in the map, and the
     * client id and secret also come from UrlConstant.
     */
    private HashMap<String, String> setUpdateMap(String phone, String loginPaw) {
        HashMap<String, String> loginMap = new HashMap<>();
        loginMap.put("username", phone);
        loginMap.put("password", EncoderUtils.encryptData(loginPaw, UrlConstant.password_md5key));
        loginMap.put("grant_type", "password");
        loginMap.put("scope", "rw");
        loginMap.put("client_secret", UrlConstant.client_secret);
        loginMap.put("client_id", UrlConstant.client_id);
        return loginMap;
    }

    @Override
    public void onLogin(String phone, String loginPaw, LifecycleProvider lifecycleProvider, LoginPresenter presenter) {
        // Offline, the method ends with onNetError alone, before either input is checked.
        if (!NetUtils.isAccessNetwork()) {
            presenter.onNetError();
            return;
        }
        // A false result from isInvalidPhone stops the login and sends "1000" to onCheckParam;
        // onPre is not called on any of these early exits.
        if (!RegularCheckUtils.isInvalidPhone(phone)) {
            //手机号码为空或者手机号码格式错
            presenter.onCheckParam("1000");
            return;
        }
        // A false result from isInvalidPassword sends "1001". The phone is checked first, so when
        // both inputs fail only "1000" is reported.
        if (!RegularCheckUtils.isInvalidPassword(loginPaw)) {
            //密码格式错
            presenter.onCheckParam("1001");
            return;
        }
        presenter.onPre();
        // bindUntilEvent(DESTROY) makes the stream complete early once the activity is destroyed;
        // compose is applied before observeOn.
        RetrofitWrapper.getInstance().create(HttpServices.class)
                .loginIn(setUpdateMap(phone, loginPaw))
                .subscribeOn(Schedulers.io())
                .compose(lifecycleProvider.<LoginBean>bindUntilEvent(ActivityEvent.DESTROY))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<LoginBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(LoginBean loginBean) {
                        LogUtil.d("----onNext-------" + loginBean.toString());
                        // Success is judged only by a non-empty access_token; the presenter
                        // receives the token string, and no other LoginBean field is used here.
                        if (loginBean != null && !TextUtils.isEmpty(loginBean.getAccess_token())) {
                            presenter.onSuccess(loginBean.getAccess_token());
                            presenter.onFinish();
                        } else {
                            // A body without a token is reported as code "100" with its hint text.
                            presenter.onError("100", HttpStatusUtils.getHttpStatusHint("100"));
                            presenter.onFinish();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtil.d("----onError-----------" + e.getMessage());
                        if (e != null && !TextUtils.isEmpty(e.getMessage())) {
                            // Codes are found by substring, and 401 is tested before 400, so a
                            // message containing both is handled as 401. A message with neither,
                            // or a null or empty message, becomes onFailure with code "101".
                            if (e.getMessage().contains("401")) {
                                SPUtils.clearAccount();
                                //访问权限问题
                                presenter.onTokenInvalid();
                                presenter.onFinish();
                            } else if (e.getMessage().contains("400")) {
                                // A 400 is reported through onError rather than onFailure, with
                                // the hint HttpStatusUtils gives for "400".
                                presenter.onError("400", HttpStatusUtils.getHttpStatusHint("400"));
                                presenter.onFinish();
                            }else {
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

                    // Left empty, so a completion caused by the DESTROY binding reaches the
                    // presenter as neither a result nor onFinish.
                    @Override
                    public void onComplete() {

                    }
                });
    }
}
