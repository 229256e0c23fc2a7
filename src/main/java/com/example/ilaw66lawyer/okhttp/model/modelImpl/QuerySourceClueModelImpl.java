/*
 * Loads one page of callback case sources for the logged-in lawyer, optionally filtered by
 * province, city and a date range, and passes them to a QuerySourceCluePresenter as MyCallbackClue
 * objects. onQuerySourceClue checks connectivity, calls onPre and sends the filter map from
 * setUpdateMap. The reply is processed on the main thread and ends in one outcome callback plus
 * onFinish. The subscription runs on the io scheduler and is disposed on the activity's DESTROY
 * event.
 */
package com.example.ilaw66lawyer.okhttp.model.modelImpl;

import android.text.TextUtils;

import com.example.ilaw66lawyer.entity.ilawentity.MyCallbackClue;
import com.example.ilaw66lawyer.okhttp.RetrofitWrapper;
import com.example.ilaw66lawyer.okhttp.bean.BaseBean;
import com.example.ilaw66lawyer.okhttp.model.QuerySourceClueModel;
import com.example.ilaw66lawyer.okhttp.presenter.QuerySourceCluePresenter;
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
 * work:律师回拨案源列表的数据请求
 */
public class QuerySourceClueModelImpl implements QuerySourceClueModel {

    @Override
    public void onQuerySourceClue(String province, String city, String startTime, String endTime, int page, int rows, LifecycleProvider provider, final QuerySourceCluePresenter sourceCluePresenter) {
        // When offline the presenter gets onNetError followed by onFinish; onPre is skipped and no
        // request goes out.
        if (!NetUtils.isAccessNetwork()){
            sourceCluePresenter.onNetError();
            sourceCluePresenter.onFinish();
            return;
        }
        sourceCluePresenter.onPre();
        // Only the filters that are set reach the server, because setUpdateMap drops empty ones;
        // paging and lawyerId are always sent.
        RetrofitWrapper.getInstance().create(HttpServices.class)
                .querySourceClue(setUpdateMap(province, city, startTime, endTime, page, rows))
                .subscribeOn(Schedulers.io())
                .compose(provider.bindUntilEvent(ActivityEvent.DESTROY))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }
                    @Override
                    public void onNext(BaseBean bean) {
                        LogUtil.d("---onNext----回拨案源列表------"+bean.toString());
                        if (bean != null) {
                            // Both code "200" and a non-empty result are needed; a "200" with an
                            // empty result goes to the else branch, so the presenter never
                            // receives an empty or null list from this path.
                            if (bean.getCode().equals("200") && !TextUtils.isEmpty(bean.getResult())) {
                                // The result is a JSON array. The TypeToken keeps MyCallbackClue as
                                // the element type, so Gson builds MyCallbackClue objects rather
                                // than generic maps.
                                ArrayList<MyCallbackClue> list = new Gson().fromJson(bean.getResult(),
                                        new TypeToken<ArrayList<MyCallbackClue>>() {}.getType());
                                sourceCluePresenter.onSuccess(list);
                                sourceCluePresenter.onFinish();
                            } else {
                                // A non-empty message is reported with the server's code; an empty
                                // message leaves only onFinish.
                                if (!TextUtils.isEmpty(bean.getMessage())) {
                                    sourceCluePresenter.onError(bean.getCode(), bean.getMessage());
                                }
                                sourceCluePresenter.onFinish();
                            }
                        }else {
                            // A null body is reported as local code "100" with HttpStatusUtils'
                            // hint.
                            sourceCluePresenter.onError("100", HttpStatusUtils.getHttpStatusHint("100"));
                            sourceCluePresenter.onFinish();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtil.d("-----onError--回拨案源列表------" + e.getMessage());
                        if (e != null && !TextUtils.isEmpty(e.getMessage())) {
                            // The 401 check is a substring test on the failure message; a match
                            // clears the saved account and calls onTokenInvalid, while all other
                            // failures, including ones with no message, get local code "101".
                            if (e.getMessage().contains("401")) {
                                // 用户登录凭证失效
                                SPUtils.clearAccount();
                                sourceCluePresenter.onTokenInvalid();
                                sourceCluePresenter.onFinish();
                            } else {
                                sourceCluePresenter.onFailure("101", HttpStatusUtils.getHttpStatusHint("101"));
                                sourceCluePresenter.onFinish();
                            }
                        }else {
                            sourceCluePresenter.onFailure("101", HttpStatusUtils.getHttpStatusHint("101"));
                            sourceCluePresenter.onFinish();
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Each optional filter is added only when non-empty, so null and "" are treated alike and the
     * key is left out. For example, province "" and city "X" give a map with city but no province.
     */
    private HashMap<String, String> setUpdateMap(String province, String city, String startTime, String endTime, int page, int rows) {
        HashMap<String, String> map = new HashMap<>();
        if (!TextUtils.isEmpty(province)) {
            map.put("province", province); // 省
        }
        if (!TextUtils.isEmpty(city)) {
            map.put("city", city); // 市
        }
        if (!TextUtils.isEmpty(startTime)) {
            map.put("startTime", startTime); // 开始日期
        }
        if (!TextUtils.isEmpty(endTime)) {
            map.put("endTime", endTime); // 结束日期
        }
        // page and rows are sent as decimal strings whatever their value, e.g. page 3 and rows 15
        // give "3" and "15".
        map.put("page", page + "");
        map.put("rows", rows + "");
        map.put("lawyerId", SPUtils.getString("lawyerId"));

        return map;
    }
}
