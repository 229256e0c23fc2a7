/*
 * Requests the details of one source record by clue id and reports the outcome to a
 * QuerySourceInfoPresenter. onQuerySourceInfo checks connectivity, calls onPre, builds the request
 * map with setUpdateMap and runs the HttpServices call on an IO thread, handing results back on
 * the main thread. The anonymous Observer turns the BaseBean reply into one of four outcomes:
 * onSuccess with a Gson-parsed SourceBean, onError with the server's code, onTokenInvalid, or
 * onFailure. Every path through onNext and onError ends with onFinish.
 */
package com.example.ilaw66lawyer.okhttp.model.modelImpl;

import android.text.TextUtils;

import com.example.ilaw66lawyer.okhttp.RetrofitWrapper;
import com.example.ilaw66lawyer.okhttp.bean.BaseBean;
import com.example.ilaw66lawyer.okhttp.bean.SourceBean;
import com.example.ilaw66lawyer.okhttp.model.QuerySourceInfoModel;
import com.example.ilaw66lawyer.okhttp.presenter.QuerySourceInfoPresenter;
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

public class QuerySourceInfoModelImpl implements QuerySourceInfoModel {
    @Override
    public void onQuerySourceInfo(int clueId,LifecycleProvider lifecycleProvider,QuerySourceInfoPresenter presenter) {
        // Offline calls get only onNetError and return before onPre, so no onPre/onFinish pair is
        // sent for them.
        if (!NetUtils.isAccessNetwork()){
            presenter.onNetError();
            return;
        }
        presenter.onPre();
        // The request runs on Schedulers.io() and callbacks run on the main thread.
        // bindUntilEvent(DESTROY) ends the stream when the activity is destroyed; the stream then
        // completes into the empty onComplete, so the presenter gets neither a result nor
        // onFinish.
        RetrofitWrapper.getInstance().create(HttpServices.class)
                .querySourceInfo(setUpdateMap(clueId))
                .subscribeOn(Schedulers.io())
                .compose(lifecycleProvider.bindUntilEvent(ActivityEvent.DESTROY))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseBean>() {
                    // The Disposable is not kept, so only the lifecycle binding above can stop the
                    // request.
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(BaseBean baseBean) {
                        LogUtil.d("---onNext----案源详情------"+baseBean.toString());
                        if (baseBean!=null){
                            // Success needs both code "200" and a non-empty result. A reply with
                            // code "200" but an empty result falls to the else branch and is
                            // reported through onError with code "200".
                            if (baseBean.getCode().equals("200")&&!TextUtils.isEmpty(baseBean.getResult())){
                                SourceBean bean=new Gson().fromJson(baseBean.getResult(),SourceBean.class);
                                presenter.onSuccess(bean);
                                presenter.onFinish();
                            }else{
                                // A failed reply with an empty message skips onError, and the
                                // presenter gets only onFinish.
                                if (!TextUtils.isEmpty(baseBean.getMessage())){
                                    presenter.onError(baseBean.getCode(),baseBean.getMessage());
                                }
                                presenter.onFinish();
                            }
                        }else{
                            // The local code "100" and its hint from HttpStatusUtils are reported
                            // in place of a server reply.
                            presenter.onError("100",HttpStatusUtils.getHttpStatusHint("100"));
                            presenter.onFinish();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtil.d("-----onError--案源详情------"+e.getMessage());
                        if (e!=null&&!TextUtils.isEmpty(e.getMessage())){
                            // Any message containing the substring "401", such as "HTTP 401
                            // Unauthorized", runs SPUtils.clearAccount before onTokenInvalid. A
                            // message like "HTTP 500" or a timeout text goes to onFailure with
                            // local code "101".
                            if (e.getMessage().contains("401")){
                                SPUtils.clearAccount();
                                presenter.onTokenInvalid();
                                presenter.onFinish();
                            }else{
                                presenter.onFailure("101",HttpStatusUtils.getHttpStatusHint("101"));
                                presenter.onFinish();
                            }
                        }else{
                            // A failure with no message is also reported as "101".
                            presenter.onFailure("101",HttpStatusUtils.getHttpStatusHint("101"));
                            presenter.onFinish();
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }


    /**
     * Builds the only request parameter. For example, clueId 42 gives {id=42}, with the value kept
     * as an Integer.
     */
    private HashMap<String,Integer> setUpdateMap(int clueId){
        HashMap<String,Integer> map=new HashMap<>();
        map.put("id",clueId);
        return map;
    }
}
