/*
 * Fetches one page of the lawyer's own service orders and delivers them to a
 * QueryServiceOrderListPresenter as an ArrayList of ServiceOrder. onQueryServiceOrderList checks
 * connectivity, calls onPre and sends the page, rows and lawyerId map. Each reply ends in one
 * outcome callback followed by onFinish. The request runs on the io scheduler, callbacks run on
 * the main thread, and the subscription is disposed when the activity is destroyed.
 */
package com.example.ilaw66lawyer.okhttp.model.modelImpl;

import android.text.TextUtils;

import com.example.ilaw66lawyer.entity.ilawentity.ServiceOrder;
import com.example.ilaw66lawyer.okhttp.RetrofitWrapper;
import com.example.ilaw66lawyer.okhttp.bean.BaseBean;
import com.example.ilaw66lawyer.okhttp.model.QueryServiceOrderListModel;
import com.example.ilaw66lawyer.okhttp.presenter.QueryServiceOrderListPresenter;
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

/**
 * work:律师获取自己服务订单列表的数据请求
 */
public class QueryServiceOrderListModelImpl implements QueryServiceOrderListModel {
    @Override
    public void onQueryServiceOrderList(int page, int rows, LifecycleProvider provider, final QueryServiceOrderListPresenter serviceOrderListPresenter) {
        // Without network the presenter receives onNetError and onFinish, with no onPre, and no
        // request is created.
        if (!NetUtils.isAccessNetwork()) {
            serviceOrderListPresenter.onNetError();
            serviceOrderListPresenter.onFinish();
            return;
        }
        serviceOrderListPresenter.onPre();
        // bindUntilEvent(DESTROY) cuts the stream when the activity is destroyed, so the presenter
        // is not called back for a dead screen.
        RetrofitWrapper.getInstance().create(HttpServices.class)
                .queryServiceOrderList(setUpdateMap(page, rows))
                .subscribeOn(Schedulers.io())
                .compose(provider.bindUntilEvent(ActivityEvent.DESTROY))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }
                    @Override
                    public void onNext(BaseBean bean) {
                        LogUtil.d("---onNext----获取服务订单列表------" + bean.toString());
                        if (bean != null) {
                            // Success needs code "200" and a non-empty result; a "200" reply with
                            // an empty result is routed to the error branch instead of producing
                            // an empty list.
                            if (bean.getCode().equals("200") && !TextUtils.isEmpty(bean.getResult())) {
                                ArrayList<ServiceOrder> list = null;
                                // The result is expected to be a JSON array; the anonymous
                                // TypeToken subclass keeps the ServiceOrder element type at
                                // runtime so Gson builds ServiceOrder objects.
                                list = new Gson().fromJson(bean.getResult(), new TypeToken<ArrayList<ServiceOrder>>() {
                                }.getType());
                                serviceOrderListPresenter.onSuccess(list);
                                serviceOrderListPresenter.onFinish();
                            } else {
                                // The server's code and message are forwarded only when the
                                // message is non-empty; with an empty message the presenter gets
                                // onFinish alone.
                                if (!TextUtils.isEmpty(bean.getMessage())) {
                                    serviceOrderListPresenter.onError(bean.getCode(), bean.getMessage());
                                }
                                serviceOrderListPresenter.onFinish();
                            }
                        }else {
                            // A null body is reported as local code "100" using HttpStatusUtils'
                            // hint text.
                            serviceOrderListPresenter.onError("100", HttpStatusUtils.getHttpStatusHint("100"));
                            serviceOrderListPresenter.onFinish();
                        }
                    }
                    @Override
                    public void onError(Throwable e) {
                        LogUtil.d("---onError----获取服务订单列表------" + e.getMessage());
                        if (e != null && !TextUtils.isEmpty(e.getMessage())) {
                            // A failure message containing "401" clears the saved account and
                            // triggers onTokenInvalid; any other failure, or one with no message,
                            // is reported as local code "101".
                            if (e.getMessage().contains("401")) {
                                // 用户登录凭证失效
                                SPUtils.clearAccount();
                                serviceOrderListPresenter.onTokenInvalid();
                                serviceOrderListPresenter.onFinish();
                            } else {
                                serviceOrderListPresenter.onFailure("101", HttpStatusUtils.getHttpStatusHint("101"));
                                serviceOrderListPresenter.onFinish();
                            }
                        }else {
                            serviceOrderListPresenter.onFailure("101", HttpStatusUtils.getHttpStatusHint("101"));
                            serviceOrderListPresenter.onFinish();
                        }
                    }
                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * The integers are sent as decimal strings, e.g. page 1 and rows 20 become "1" and "20";
     * lawyerId is read from preferences at call time.
     */
    private HashMap<String, String> setUpdateMap(int page, int rows) {
        HashMap<String, String> map = new HashMap<>();
        map.put("page", page + "");
        map.put("rows", rows + "");
        map.put("lawyerId", SPUtils.getString("lawyerId"));
        return map;
    }
}
