/*
 * Loads either the province list or the cities of one province and passes them to a
 * GetProvincesOrCityPresenter. onGetProvincesOrCity checks the network, calls onPre, then picks
 * the HttpServices endpoint from isQueryProvince. Both endpoints return a BaseBean whose result
 * string is parsed into an ArrayList of Province, so cities are delivered in the same type as
 * provinces. Work runs on the IO scheduler, callbacks arrive on the main thread, and the
 * subscription ends when the activity is destroyed. Each result or error path that follows onPre
 * finishes with onFinish.
 */
package com.example.ilaw66lawyer.okhttp.model.modelImpl;

import android.text.TextUtils;

import com.example.ilaw66lawyer.entity.ilawentity.Province;
import com.example.ilaw66lawyer.okhttp.RetrofitWrapper;
import com.example.ilaw66lawyer.okhttp.bean.BaseBean;
import com.example.ilaw66lawyer.okhttp.model.GetProvincesOrCityModel;
import com.example.ilaw66lawyer.okhttp.presenter.GetProvincesOrCityPresenter;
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

/**
 * 获取省份或城市信息
 */
public class GetProvincesOrCityModelImpl implements GetProvincesOrCityModel {

    /**
     * Wraps provinceId as the sole "provinceId" parameter. It is used only for the city query.
     */
    private HashMap<String, String> setUpdateMap(String provinceId){
        HashMap<String, String> updateMap = new HashMap<>();
        updateMap.put("provinceId", provinceId);
        return updateMap;
    }

    @Override
    public void onGetProvincesOrCity(boolean isQueryProvince, String provinceId, LifecycleProvider lifecycleProvider, GetProvincesOrCityPresenter getProvincesOrCityPresenter) {
        // When there is no network only onNetError is called, so onPre and onFinish are not sent
        // and nothing is requested.
        if (!NetUtils.isAccessNetwork()){
            getProvincesOrCityPresenter.onNetError();
            return;
        }
        getProvincesOrCityPresenter.onPre();
        HttpServices httpServices = RetrofitWrapper.getInstance().create(HttpServices.class);
        Observable<BaseBean> observable;
        // For true, queryProvinces takes no parameters and provinceId is ignored. For false, the
        // cities of provinceId are requested.
        if (isQueryProvince){
            observable = httpServices.queryProvinces();
        }else {
            observable = httpServices.queryCitys(setUpdateMap(provinceId));
        }
        // The call is made on an IO thread and bound to the activity's DESTROY event, and its
        // results are observed on the main thread.
        observable.subscribeOn(Schedulers.io())
                .compose(lifecycleProvider.bindUntilEvent(ActivityEvent.DESTROY))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(BaseBean baseBean) {
                        // isQueryProvince is prefixed to the log line so province and city
                        // responses can be told apart.
                        LogUtil.d(isQueryProvince+"--获取省份城市---onNext--------"+baseBean.toString());
                        if (baseBean!=null){
                        // Both code "200" and a non-empty result are required. For example, code
                        // "200" with result "" goes to the error branch.
                        if (baseBean.getCode().equals("200") && !TextUtils.isEmpty(baseBean.getResult())){
                            // The TypeToken supplies the generic list type so Gson creates
                            // Province elements rather than untyped maps.
                            ArrayList<Province> list = new Gson().fromJson(baseBean.getResult(), new TypeToken<ArrayList<Province>>() {}.getType());
                            getProvincesOrCityPresenter.onSuccess(list);
                            getProvincesOrCityPresenter.onFinish();
                        }else {
                            // onError is sent only when the server gave a message. onFinish
                            // follows in every case.
                            if (!TextUtils.isEmpty(baseBean.getMessage()))
                                getProvincesOrCityPresenter.onError(baseBean.getCode(), baseBean.getMessage());
                            getProvincesOrCityPresenter.onFinish();
                        }}else{
                            // A null response body is mapped to code "100" with its
                            // HttpStatusUtils hint.
                            getProvincesOrCityPresenter.onError("100", HttpStatusUtils.getHttpStatusHint("100"));
                            getProvincesOrCityPresenter.onFinish();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtil.d(isQueryProvince+"--获取省份城市---onError--------"+e.getMessage());
                        if (e!=null && !TextUtils.isEmpty(e.getMessage())){
                            // A "401" anywhere in the error message clears the saved account and
                            // is reported as onTokenInvalid instead of a failure.
                            if (e.getMessage().contains("401")){
                                SPUtils.clearAccount();
                                getProvincesOrCityPresenter.onTokenInvalid();
                                getProvincesOrCityPresenter.onFinish();
                            }else{
                                // Errors without "401", and errors with an empty message, are
                                // reported as onFailure with code "101".
                                getProvincesOrCityPresenter.onFailure("101",HttpStatusUtils.getHttpStatusHint("101"));
                                getProvincesOrCityPresenter.onFinish();
                            }
                        }else {
                            getProvincesOrCityPresenter.onFailure("101",HttpStatusUtils.getHttpStatusHint("101"));
                            getProvincesOrCityPresenter.onFinish();
                        }

                    }

                    // Left empty, since the presenter has already received onFinish from onNext or
                    // onError.
                    @Override
                    public void onComplete() {

                    }
                });
    }
}
