/*
 * Queries one page of text consultations matching optional filters and returns them to a
 * GetTextConsultPresenter as GrabChat2 records. onQueryConsult checks the network, calls onPre,
 * turns its filter arguments into a parameter map with setUpdateMap, and subscribes to
 * HttpServices.queryTextConsult. The request runs on the IO scheduler, is disposed on the
 * activity's DESTROY event, and reports on the main thread. Unlike its sibling models, this one
 * also sends onFinish after onNetError, and it passes server errors to onError even when the
 * message is empty.
 */
package com.example.ilaw66lawyer.okhttp.model.modelImpl;

import android.text.TextUtils;

import com.example.ilaw66lawyer.entity.ilawentity.GrabChat2;
import com.example.ilaw66lawyer.okhttp.RetrofitWrapper;
import com.example.ilaw66lawyer.okhttp.bean.BaseBean;
import com.example.ilaw66lawyer.okhttp.model.GetTextConsultModel;
import com.example.ilaw66lawyer.okhttp.presenter.GetTextConsultPresenter;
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

public class GetTextConsultModelImpl implements GetTextConsultModel {

    /**
     * Builds the query parameters: each string filter is added under its own name only when
     * TextUtils.isEmpty reports it non-empty, so both null and "" are omitted rather than sent
     * blank.
     */
    private HashMap<String,String> setUpdateMap(String casePhone, String channel, String city, String collectPhone,
                                                String endTime, String lawyerId, int page, String province,String provinceName,
                                                int rows, String search, String startTime, String state){
        HashMap<String,String> hashMap = new HashMap<>();

        // For example, casePhone null and channel "" add neither key, while city "X" adds "city".
        if(!TextUtils.isEmpty(casePhone)){
            hashMap.put("casePhone", casePhone);
        }
        if(!TextUtils.isEmpty(channel)){
            hashMap.put("channel", channel);
        }
        if(!TextUtils.isEmpty(city)){
            hashMap.put("city", city);
        }
        if(!TextUtils.isEmpty(collectPhone)){
            hashMap.put("collectPhone", collectPhone);
        }
        if(!TextUtils.isEmpty(endTime)){
            hashMap.put("endTime", endTime);
        }
        if(!TextUtils.isEmpty(lawyerId)){
            hashMap.put("lawyerId", lawyerId);
        }
        if(!TextUtils.isEmpty(province)){
            hashMap.put("province", province);
        }
        if(!TextUtils.isEmpty(provinceName)){
            hashMap.put("provinceName", provinceName);
        }
        if(!TextUtils.isEmpty(search)){
            hashMap.put("search", search);
        }
        if(!TextUtils.isEmpty(startTime)){
            hashMap.put("startTime", startTime);
        }
        if(!TextUtils.isEmpty(state)){
            hashMap.put("state", state);
        }
        // page and rows are always sent, as decimal strings. For example, page 2 and rows 20
        // become "2" and "20". No range check is made on either.
        hashMap.put("page",page+"");
        hashMap.put("rows",rows+"");

        return hashMap;
    }


    @Override
    public void onQueryConsult(String casePhone, String channel, String city, String collectPhone,
                               String endTime, String lawyerId, final int page, String province, String provinceName,
                               final int rows, String search, String startTime, String state,
                               LifecycleProvider lifecycleProvider, final GetTextConsultPresenter presenter) {

        // With no network the presenter gets onNetError followed by onFinish, but no onPre, and no
        // request is made.
        if (!NetUtils.isAccessNetwork()){
            presenter.onNetError();
            presenter.onFinish();
            return;
        }
        presenter.onPre();
        HttpServices httpServices = RetrofitWrapper.getInstance().create(HttpServices.class);
        // The thirteen filter values are passed to setUpdateMap in its parameter order, which must
        // match the signature because most of them are Strings and a swap would still compile.
        Observable<BaseBean> observable = httpServices.queryTextConsult(setUpdateMap(casePhone,channel,city,collectPhone,endTime,lawyerId,page,province,provinceName,rows,search,startTime,state));

        // The request runs on an IO thread, stops when the activity is destroyed, and delivers
        // callbacks on the main thread.
        observable.subscribeOn(Schedulers.io())
                .compose(lifecycleProvider.bindUntilEvent(ActivityEvent.DESTROY))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(BaseBean baseBean) {
                        LogUtil.d("---留言列表----onNext---"+baseBean.toString());
                        if (baseBean!=null){
                        // A list is parsed only for code "200" with a non-empty result. Otherwise
                        // the code and message go to onError.
                        if (baseBean.getCode().equals("200") && !TextUtils.isEmpty(baseBean.getResult())){
                            // The TypeToken keeps the GrabChat2 element type so Gson builds typed
                            // objects from the JSON array string.
                            ArrayList<GrabChat2> list = new Gson().fromJson(baseBean.getResult(), new TypeToken<ArrayList<GrabChat2>>() {}.getType());
                            presenter.onSuccess(list);
                            presenter.onFinish();
                        }else{
                            // onError is called even when the server message is empty or null
                            // here.
                            presenter.onError(baseBean.getCode(), baseBean.getMessage());
                            presenter.onFinish();
                        }}else{
                            // A null body maps to code "100" with the hint from HttpStatusUtils.
                            presenter.onError("100", HttpStatusUtils.getHttpStatusHint("100"));
                            presenter.onFinish();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The whole Throwable is logged here, which includes its class name as
                        // well as its message.
                        LogUtil.d("---留言列表----onError---"+e.toString());
                        if (e!=null && !TextUtils.isEmpty(e.getMessage())){
                            // Any message containing "401" clears the stored account and reports
                            // onTokenInvalid.
                            if(e.getMessage().contains("401")){
                                SPUtils.clearAccount();
                                presenter.onTokenInvalid();
                                presenter.onFinish();
                            }else{
                                // Other errors, and errors with an empty message, become onFailure
                                // with code "101".
                                presenter.onFailure("101", HttpStatusUtils.getHttpStatusHint("101"));
                                presenter.onFinish();
                            }
                        }else {
                            presenter.onFailure("101", HttpStatusUtils.getHttpStatusHint("101"));
                            presenter.onFinish();
                        }
                    }

                    // Empty, because onNext and onError each end with onFinish.
                    @Override
                    public void onComplete() {

                    }
                });
    }
}
