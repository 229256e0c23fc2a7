/*
 * Fetches version information for a given type and delivers it to a GetVersionInfoPresenter as a
 * VersionInfoBean. onGetVersionInfo checks the network, calls onPre, sends type as the only
 * parameter, and subscribes on the IO scheduler. It is bound to the activity's DESTROY event, and
 * its callbacks run on the main thread. The response code and result decide between onSuccess,
 * onError, onTokenInvalid and onFailure, and each of these is followed by onFinish.
 */
package com.example.ilaw66lawyer.okhttp.model.modelImpl;

import android.text.TextUtils;

import com.example.ilaw66lawyer.okhttp.RetrofitWrapper;
import com.example.ilaw66lawyer.okhttp.bean.BaseBean;
import com.example.ilaw66lawyer.okhttp.bean.VersionInfoBean;
import com.example.ilaw66lawyer.okhttp.model.GetVersionInfoModel;
import com.example.ilaw66lawyer.okhttp.presenter.GetVersionInfoPresenter;
import com.example.ilaw66lawyer.okhttp.services.HttpServices;
import com.example.ilaw66lawyer.okhttp.utils.HttpStatusUtils;
import com.example.ilaw66lawyer.okhttp.utils.NetUtils;
import com.example.ilaw66lawyer.utils.LogUtil;
import com.example.ilaw66lawyer.utils.SPUtils;
import com.google.gson.Gson;
import com.trello.rxlifecycle2.LifecycleProvider;
import com.trello.rxlifecycle2.android.ActivityEvent;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;

/**
 * 获取版本信息
 */
public class GetVersionInfoModelImpl implements GetVersionInfoModel {

    /**
     * The caller's type is passed as the single "type" parameter, unchanged and without a null
     * check.
     */
    private HashMap<String, String> setUpdateMap(String type){
        HashMap<String, String> map = new HashMap<>();
        map.put("type", type);
        return map;
    }

    @Override
    public void onGetVersionInfo(String type, LifecycleProvider lifecycleProvider, GetVersionInfoPresenter getVersionInfoPresenter) {
        // When offline, only onNetError is delivered: no onPre, no onFinish and no request.
        if (!NetUtils.isAccessNetwork()){
            getVersionInfoPresenter.onNetError();
            return;
        }
        getVersionInfoPresenter.onPre();
        // The HttpServices proxy comes from the shared RetrofitWrapper instance.
        HttpServices httpServices = RetrofitWrapper.getInstance().create(HttpServices.class);
        Observable<BaseBean> observable = httpServices.getVersionInfo(setUpdateMap(type));
        // The network call runs on an IO thread, is disposed once the activity reaches DESTROY,
        // and reports on the main thread.
        observable.subscribeOn(Schedulers.io())
                .compose(lifecycleProvider.bindUntilEvent(ActivityEvent.DESTROY))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(BaseBean baseBean) {
                        LogUtil.d("---获取版本信息-----onNext----------"+baseBean.toString());
                        if (baseBean != null) {
                            // Parsing requires code "200" and a non-empty result. A "200" with an
                            // empty result is handled as an error.
                            if (baseBean.getCode().equals("200") && !TextUtils.isEmpty(baseBean.getResult())){
                                // The result holds a single JSON object, which Gson maps directly
                                // onto VersionInfoBean.
                                VersionInfoBean versionInfoBean = new Gson().fromJson(baseBean.getResult(), VersionInfoBean.class);
                                getVersionInfoPresenter.onSuccess(versionInfoBean);
                                getVersionInfoPresenter.onFinish();
                            }else{
                                // A server error without a message produces no onError, but
                                // onFinish is still sent.
                                if (!TextUtils.isEmpty(baseBean.getMessage()))
                                    getVersionInfoPresenter.onError(baseBean.getCode(), baseBean.getMessage());
                                getVersionInfoPresenter.onFinish();
                            }
                        }else {
                            // A null body is reported under code "100" with the matching
                            // HttpStatusUtils hint.
                            getVersionInfoPresenter.onError("100", HttpStatusUtils.getHttpStatusHint("100"));
                            getVersionInfoPresenter.onFinish();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtil.d("-----获取版本信息------onError-------"+e.getMessage());
                        if (e!=null && !TextUtils.isEmpty(e.getMessage())){
                            // An error message containing "401" is treated as an expired login, so
                            // the saved account is cleared and onTokenInvalid is sent.
                            if (e.getMessage().contains("401")){
                                SPUtils.clearAccount();
                                getVersionInfoPresenter.onTokenInvalid();
                                getVersionInfoPresenter.onFinish();
                            }else{
                                // All other errors, including those with an empty message, go to
                                // onFailure with code "101".
                                getVersionInfoPresenter.onFailure("101",HttpStatusUtils.getHttpStatusHint("101"));
                                getVersionInfoPresenter.onFinish();
                            }
                        }else {
                            getVersionInfoPresenter.onFailure("101",HttpStatusUtils.getHttpStatusHint("101"));
                            getVersionInfoPresenter.onFinish();
                        }
                    }

                    // Nothing to do on completion, since onFinish was already sent from onNext or
                    // onError.
                    @Override
                    public void onComplete() {

                    }
                });

    }
}
