/*
 * Loads the list of source types and delivers it to a QuerySourceTypePresenter. onQuerySourceType
 * takes no query input: after the connectivity check and onPre, it calls
 * HttpServices.querySourceType on an IO thread. The stream is bound to the activity's DESTROY
 * event and observed on the main thread. The Observer decodes a JSON array into SourceTypeBean
 * objects for onSuccess, or reports onError, onTokenInvalid or onFailure. Every path in onNext and
 * onError ends with onFinish.
 */
package com.example.ilaw66lawyer.okhttp.model.modelImpl;

import android.text.TextUtils;

import com.example.ilaw66lawyer.okhttp.RetrofitWrapper;
import com.example.ilaw66lawyer.okhttp.bean.BaseBean;
import com.example.ilaw66lawyer.okhttp.bean.SourceTypeBean;
import com.example.ilaw66lawyer.okhttp.model.QuerySourceTypeModel;
import com.example.ilaw66lawyer.okhttp.presenter.QuerySourceTypePresenter;
import com.example.ilaw66lawyer.okhttp.services.HttpServices;
import com.example.ilaw66lawyer.okhttp.utils.HttpStatusUtils;
import com.example.ilaw66lawyer.okhttp.utils.NetUtils;
import com.example.ilaw66lawyer.utils.LogUtil;
import com.example.ilaw66lawyer.utils.SPUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.trello.rxlifecycle2.LifecycleProvider;
import com.trello.rxlifecycle2.android.ActivityEvent;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;

public class QuerySourceTypeModelImpl implements QuerySourceTypeModel {
    @Override
    public void onQuerySourceType(LifecycleProvider lifecycleProvider, QuerySourceTypePresenter presenter) {
        // This offline path sends only onNetError and skips the onPre/onFinish pair.
        if (!NetUtils.isAccessNetwork()){
            presenter.onNetError();
            return;
        }
        presenter.onPre();
        // bindUntilEvent(DESTROY) ends the stream through the empty onComplete when the activity
        // goes away, so in that case the presenter never sees onFinish.
        RetrofitWrapper.getInstance().create(HttpServices.class)
                .querySourceType()
                .subscribeOn(Schedulers.io())
                .compose(lifecycleProvider.bindUntilEvent(ActivityEvent.DESTROY))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseBean>() {
                    // No Disposable is stored, so the request cannot be cancelled from here.
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(BaseBean baseBean) {
                        LogUtil.d("-----onNext---获取案源类型-----"+baseBean.toString());
                        if (baseBean!=null){
                            // Both a "200" code and a non-empty result are required. A "200" reply
                            // with an empty result is routed to onError with code "200".
                            if (baseBean.getCode().equals("200")&&!TextUtils.isEmpty(baseBean.getResult())){
                                // The anonymous TypeToken subclass captures
                                // ArrayList<SourceTypeBean>, so Gson builds typed elements rather
                                // than generic maps.
                                ArrayList<SourceTypeBean> list=new Gson().fromJson(baseBean.getResult(),new TypeToken<ArrayList<SourceTypeBean>>(){
                                }.getType());
                                presenter.onSuccess(list);
                                presenter.onFinish();
                            }else{
                                // When the server message is empty, the presenter gets only
                                // onFinish and no error.
                                if (!TextUtils.isEmpty(baseBean.getMessage())){
                                    presenter.onError(baseBean.getCode(),baseBean.getMessage());
                                }
                                presenter.onFinish();
                            }
                        }else{
                            // A local "100" code and its HttpStatusUtils hint replace the missing
                            // server reply.
                            presenter.onError("100",HttpStatusUtils.getHttpStatusHint("100"));
                            presenter.onFinish();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtil.d("-----onError----获取案源类型-----"+e.getMessage());
                        if (e!=null&&!TextUtils.isEmpty(e.getMessage())){
                            // Matching is by substring, so "HTTP 401 Unauthorized" leads to
                            // SPUtils.clearAccount followed by onTokenInvalid. Other messages lead
                            // to onFailure with code "101".
                            if (e.getMessage().contains("401")){
                                SPUtils.clearAccount();
                                presenter.onTokenInvalid();
                                presenter.onFinish();
                            }else{
                                presenter.onFailure("101",HttpStatusUtils.getHttpStatusHint("101"));
                                presenter.onFinish();
                            }
                        }else{
                            // A missing or empty exception message also ends as onFailure "101".
                            presenter.onFailure("101",HttpStatusUtils.getHttpStatusHint("101"));
                            presenter.onFinish();
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

}
