/*
 * Requests one page of the lawyer's order list, parses the JSON result into an AllOrder and hands
 * it to a QueryOrderListPresenter. onQueryOrder checks the network, calls onPre and sends the map
 * from setUpdateMap. It then reports exactly one of success, server error, token invalid or
 * failure, each followed by onFinish. Work runs on the io scheduler, callbacks run on the main
 * thread, and the subscription ends when the activity is destroyed.
 */
package com.example.ilaw66lawyer.okhttp.model.modelImpl;

import android.text.TextUtils;

import com.example.ilaw66lawyer.entity.ilawentity.AllOrder;
import com.example.ilaw66lawyer.okhttp.RetrofitWrapper;
import com.example.ilaw66lawyer.okhttp.bean.BaseBean;
import com.example.ilaw66lawyer.okhttp.model.QueryOrderListModel;
import com.example.ilaw66lawyer.okhttp.presenter.QueryOrderListPresenter;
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

/**
 * work:订单列表的数据请求
 */
public class QueryOrderListModelImpl implements QueryOrderListModel {
    @Override
    public void onQueryOrder(String type, String status, int page, int size,
                             String beginTime, String endTime,
                             LifecycleProvider provider, final QueryOrderListPresenter orderListPresenter) {
        // Offline: onNetError and onFinish are sent without onPre, and no request is built.
        if (!NetUtils.isAccessNetwork()) {
            orderListPresenter.onNetError();
            orderListPresenter.onFinish();
            return;
        }
        orderListPresenter.onPre();
        // The caller's type and status are renamed on the way into the map: type becomes "clue"
        // and status becomes "filterType"; see setUpdateMap.
        RetrofitWrapper.getInstance().create(HttpServices.class)
                .queryOrderList(setUpdateMap(type, status, page, size, beginTime, endTime))
                .subscribeOn(Schedulers.io())
                .compose(provider.bindUntilEvent(ActivityEvent.DESTROY))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }
                    @Override
                    public void onNext(BaseBean bean) {
                        LogUtil.d("---onNext----获取订单列表------" + bean.toString());
                        if (bean != null) {
                            // Success needs both code "200" and a non-empty result; a "200" reply
                            // with an empty result falls into the error branch and, if its message
                            // is empty too, only onFinish is called.
                            if (bean.getCode().equals("200") && !TextUtils.isEmpty(bean.getResult())) {
                                // The result string is parsed as a JSON object into AllOrder with
                                // a fresh Gson instance.
                                AllOrder allOrder = new Gson().fromJson(bean.getResult(), AllOrder.class);
                                orderListPresenter.onSuccess(allOrder);
                                orderListPresenter.onFinish();
                            } else {
                                // A non-empty server message is forwarded with the server's own
                                // code; an empty one is not reported.
                                if (!TextUtils.isEmpty(bean.getMessage())) {
                                    orderListPresenter.onError(bean.getCode(), bean.getMessage());
                                }
                                orderListPresenter.onFinish();
                            }
                        }else {
                            // A null body is reported with local code "100" and the hint text
                            // HttpStatusUtils gives for it.
                            orderListPresenter.onError("100", HttpStatusUtils.getHttpStatusHint("100"));
                            orderListPresenter.onFinish();
                        }
                    }
                    @Override
                    public void onError(Throwable e) {
                        LogUtil.d("---onError----获取订单列表------" + e.getMessage());
                        if (e != null && !TextUtils.isEmpty(e.getMessage())) {
                            // A message containing "401" means the login token was rejected: the
                            // saved account is cleared and the presenter is told through
                            // onTokenInvalid. Any other error becomes local code "101".
                            if (e.getMessage().contains("401")) {
                                // 用户登录凭证失效
                                SPUtils.clearAccount();
                                orderListPresenter.onTokenInvalid();
                                orderListPresenter.onFinish();
                            } else {
                                orderListPresenter.onFailure("101", HttpStatusUtils.getHttpStatusHint("101"));
                                orderListPresenter.onFinish();
                            }
                        }else {
                            orderListPresenter.onFailure("101", HttpStatusUtils.getHttpStatusHint("101"));
                            orderListPresenter.onFinish();
                        }
                    }
                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Parameter names here differ from the caller's: clue receives type and filterType receives
     * status. All seven keys are put in the map even when their values are null or empty, because
     * no emptiness check is done.
     */
    private HashMap<String, String> setUpdateMap(String clue, String filterType, int page, int rows,
                                                 String beginTime, String endTime) {
        HashMap<String, String> map = new HashMap<>();
        // Paging numbers become decimal strings, e.g. page 2 and rows 10 give "2" and "10".
        map.put("page", page + "");
        map.put("rows", rows + "");
        map.put("lawyerId", SPUtils.getString("lawyerId"));
        map.put("filterType", filterType);
        map.put("beginTime", beginTime);
        map.put("endTime", endTime);
        map.put("clue", clue);

        return map;
    }
}
