/*
 * Fetches one page of source records for a lawyer and hands the parsed list to a
 * QuerySourceListPresenter. onQuerySources checks connectivity, calls onPre, and passes the string
 * map from setUpdateMap to HttpServices.querySourceList. The call runs on an IO thread, is bound
 * to the activity lifecycle and is observed on the main thread. The Observer decodes a JSON array
 * result into SourceBean objects, or maps server errors, a 401 failure and other failures to the
 * matching presenter callbacks, and every path in onNext and onError ends with onFinish.
 */
package com.example.ilaw66lawyer.okhttp.model.modelImpl;

import android.text.TextUtils;

import com.example.ilaw66lawyer.okhttp.RetrofitWrapper;
import com.example.ilaw66lawyer.okhttp.bean.BaseBean;
import com.example.ilaw66lawyer.okhttp.bean.SourceBean;
import com.example.ilaw66lawyer.okhttp.model.QuerySourceListModel;
import com.example.ilaw66lawyer.okhttp.presenter.QuerySourceListPresenter;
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
import java.util.HashMap;

public class QuerySourceListModelImpl implements QuerySourceListModel {
    @Override
    public void onQuerySources(int page, int time, String state, String from, String userId, LifecycleProvider lifecycleProvider, QuerySourceListPresenter presenter) {
        // Without network access, only onNetError is sent; onPre and onFinish are not called.
        if (!NetUtils.isAccessNetwork()){
            presenter.onNetError();
            return;
        }
        presenter.onPre();
        // IO thread for the request, main thread for the callbacks. If the activity is destroyed
        // first, the stream completes silently through onComplete and no onFinish arrives.
        RetrofitWrapper.getInstance().create(HttpServices.class)
                .querySourceList(setUpdateMap(page,time,state,from,userId))
                .subscribeOn(Schedulers.io())
                .compose(lifecycleProvider.bindUntilEvent(ActivityEvent.DESTROY))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(BaseBean baseBean) {
                        LogUtil.d("-----onNext---获取案源列表-----"+baseBean.toString());
                        if (baseBean!=null){
                            // Code "200" with an empty result is not treated as success. It falls
                            // into the else branch and is reported through onError.
                            if (baseBean.getCode().equals("200")&&!TextUtils.isEmpty(baseBean.getResult())){
                                // The TypeToken keeps the full ArrayList<SourceBean> type, which
                                // erasure would otherwise lose. Without it, Gson could not tell
                                // that each element must become a SourceBean.
                                ArrayList<SourceBean> list=new Gson().fromJson(baseBean.getResult(),new TypeToken<ArrayList<SourceBean>>(){}.getType());
                                presenter.onSuccess(list);
                                presenter.onFinish();
                            }else{
                                // If the message is empty, no onError is sent, only onFinish.
                                if (!TextUtils.isEmpty(baseBean.getMessage())){
                                    presenter.onError(baseBean.getCode(),baseBean.getMessage());
                                }
                                presenter.onFinish();
                            }
                        }else{
                            // The local code "100" with its hint text stands in for a server reply
                            // here.
                            presenter.onError("100",HttpStatusUtils.getHttpStatusHint("100"));
                            presenter.onFinish();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtil.d("-----onError----获取案源列表-----"+e.getMessage());
                        if (e!=null&&!TextUtils.isEmpty(e.getMessage())){
                            // This is a plain substring test, so any message holding "401" (for
                            // example "HTTP 401 Unauthorized") runs SPUtils.clearAccount and then
                            // onTokenInvalid. All other messages give onFailure "101".
                            if (e.getMessage().contains("401")){
                                SPUtils.clearAccount();
                                presenter.onTokenInvalid();
                                presenter.onFinish();
                            }else{
                                presenter.onFailure("101",HttpStatusUtils.getHttpStatusHint("101"));
                                presenter.onFinish();
                            }
                        }else{
                            // An exception with a null or empty message is reported as "101" too.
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
     * The int arguments become strings by concatenation, and the time argument is sent under
     * "size", not as a time. For example, page 2, time 10, state "1" gives curr="2", size="10",
     * state="1", plus grabLawyer=from and lawyerId=userId.
     */
    private HashMap<String,String> setUpdateMap(int page,int time,String state,String from,String userId){
        HashMap<String,String> map=new HashMap<>();
        map.put("curr",page+"");
        map.put("grabLawyer",from);
        map.put("lawyerId",userId);
        map.put("size",time+"");
        map.put("state",state);
        return map;
    }
}
