/*
 * Fetches, for the lawyer whose id is stored in SPUtils, a list of NoGrabOrderChatsBean records
 * from the server and reports the outcome to a GetNoGrabAndReplyChatsPresenter.
 * onGetNoGrabAndReplyChats first checks the network, then calls onPre, builds the request
 * parameters and subscribes to the HttpServices call. The request runs on the IO scheduler, and
 * the presenter is called back on the main thread. Each outcome that follows onPre (parsed list,
 * server error, null body, token invalid, failure) ends with onFinish, so the presenter can pair
 * onPre with exactly one onFinish.
 */
package com.example.ilaw66lawyer.okhttp.model.modelImpl;

import android.text.TextUtils;

import com.example.ilaw66lawyer.okhttp.RetrofitWrapper;
import com.example.ilaw66lawyer.okhttp.bean.BaseBean;
import com.example.ilaw66lawyer.okhttp.bean.NoGrabOrderChatsBean;
import com.example.ilaw66lawyer.okhttp.model.GetNoGrabAndReplyChatsModel;
import com.example.ilaw66lawyer.okhttp.presenter.GetNoGrabAndReplyChatsPresenter;
import com.example.ilaw66lawyer.okhttp.services.HttpServices;
import com.example.ilaw66lawyer.okhttp.utils.HttpStatusUtils;
import com.example.ilaw66lawyer.okhttp.utils.NetUtils;
import com.example.ilaw66lawyer.utils.LogUtil;
import com.example.ilaw66lawyer.utils.SPUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.trello.rxlifecycle2.LifecycleProvider;
import com.trello.rxlifecycle2.android.ActivityEvent;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;

public class GetNoGrabAndReplyChatsModelImpl implements GetNoGrabAndReplyChatsModel {

    /**
     * The only parameter is lawyerId, read from SPUtils each time a request is built, so it
     * reflects whatever account is stored at that moment.
     */
    private HashMap<String, String> setUpdateMap(){
        HashMap<String, String> updateMap = new HashMap<>();
        updateMap.put("lawyerId", SPUtils.getString("lawyerId"));
        return updateMap;
    }

    @Override
    public void onGetNoGrabAndReplyChats(LifecycleProvider lifecycleProvider, GetNoGrabAndReplyChatsPresenter getNoGrabAndReplyChatsPresenter) {
        // With no network the method returns before onPre, so the presenter receives only
        // onNetError, with no onPre or onFinish, and no request is sent.
        if (!NetUtils.isAccessNetwork()){
            getNoGrabAndReplyChatsPresenter.onNetError();
            return;
        }
        getNoGrabAndReplyChatsPresenter.onPre();
        // The service proxy is created from the shared RetrofitWrapper instance on every call.
        HttpServices httpServices = RetrofitWrapper.getInstance().create(HttpServices.class);
        Observable<BaseBean> observable = httpServices.getNoGrabAndReplyChats(setUpdateMap());
        // The request runs on an IO thread, is disposed when the activity emits DESTROY, and
        // delivers its callbacks on the main thread where the presenter can touch views.
        observable.subscribeOn(Schedulers.io())
                .compose(lifecycleProvider.bindUntilEvent(ActivityEvent.DESTROY))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(BaseBean baseBean) {
                        LogUtil.d("--根据渠道获取未读消息数量---onNext--------"+baseBean.toString());
                        if (baseBean!=null){
                        // Success needs both code "200" and a non-empty result string, so a "200"
                        // response with an empty result falls through to the error branch.
                        if (baseBean.getCode().equals("200") && !TextUtils.isEmpty(baseBean.getResult())){
                            // The result field carries a JSON array as a string, and the TypeToken
                            // keeps the ArrayList element type through erasure so Gson builds
                            // NoGrabOrderChatsBean objects.
                            ArrayList<NoGrabOrderChatsBean> list = new Gson().fromJson(baseBean.getResult(), new TypeToken<ArrayList<NoGrabOrderChatsBean>>() {}.getType());
                            getNoGrabAndReplyChatsPresenter.onSuccess(list);
                            getNoGrabAndReplyChatsPresenter.onFinish();
                        }else {
                            // A server error with an empty message skips onError, but onFinish is
                            // still called.
                            if (!TextUtils.isEmpty(baseBean.getMessage()))
                                getNoGrabAndReplyChatsPresenter.onError(baseBean.getCode(), baseBean.getMessage());
                            getNoGrabAndReplyChatsPresenter.onFinish();
                        }}
                        else {
                            // A null body is reported under code "100", using HttpStatusUtils'
                            // hint text for that code.
                            getNoGrabAndReplyChatsPresenter.onError("100", HttpStatusUtils.getHttpStatusHint("100"));
                            getNoGrabAndReplyChatsPresenter.onFinish();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtil.d("--根据渠道获取未读消息数量---onError--------"+e.getMessage());
                        if (e!=null && !TextUtils.isEmpty(e.getMessage())){
                            // Any error message containing the substring "401" counts as an
                            // expired login: the stored account is cleared before the presenter is
                            // told.
                            if (e.getMessage().contains("401")){
                                SPUtils.clearAccount();
                                getNoGrabAndReplyChatsPresenter.onTokenInvalid();
                                getNoGrabAndReplyChatsPresenter.onFinish();
                            }else{
                                // Every other error, including one with no message, is reported
                                // under code "101".
                                getNoGrabAndReplyChatsPresenter.onFailure("101",HttpStatusUtils.getHttpStatusHint("101"));
                                getNoGrabAndReplyChatsPresenter.onFinish();
                            }
                        }else {
                            getNoGrabAndReplyChatsPresenter.onFailure("101",HttpStatusUtils.getHttpStatusHint("101"));
                            getNoGrabAndReplyChatsPresenter.onFinish();
                        }
                    }

                    // Nothing is done here because onNext and onError already call onFinish.
                    @Override
                    public void onComplete() {

                    }
                });
    }
}
