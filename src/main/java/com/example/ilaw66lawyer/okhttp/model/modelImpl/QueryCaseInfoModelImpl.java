/*
 * Loads one page of case sources for the stored lawyer and hands them to a QueryCaseInfoPresenter
 * as a list of CaseSourceResponse. onQueryCaseInfo sends the page number, page size and lawyerId
 * built by setUpdateMap. The call runs on the io scheduler, is bound to the activity's DESTROY
 * event and delivers callbacks on the main thread. A code "200" response with a non-empty result
 * is parsed from a JSON array; other outcomes map to onError, onTokenInvalid or onFailure. In this
 * model the offline path also calls onFinish.
 */
package com.example.ilaw66lawyer.okhttp.model.modelImpl;

import android.text.TextUtils;

import com.example.ilaw66lawyer.moudle.casesource.vo.CaseSourceResponse;
import com.example.ilaw66lawyer.okhttp.RetrofitWrapper;
import com.example.ilaw66lawyer.okhttp.bean.BaseBean;
import com.example.ilaw66lawyer.okhttp.model.QueryCaseInfoModel;
import com.example.ilaw66lawyer.okhttp.presenter.QueryCaseInfoPresenter;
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
import java.util.List;

/**
 * 类描述：查询抢单页案源列表模型层
 */
public class QueryCaseInfoModelImpl implements QueryCaseInfoModel {

    /**
     * Page and size are sent as decimal strings, so pageNumber 2 and pageSize 10 become page "2"
     * and rows "10". No range check is made, so zero or negative values reach the server as given.
     */
    private HashMap<String, String> setUpdateMap(int pageNumber, int pageSize) {
        HashMap<String, String> caseInfoMap = new HashMap<>();
        caseInfoMap.put("page", pageNumber + "");
        caseInfoMap.put("rows", pageSize + "");
        caseInfoMap.put("lawyerId", SPUtils.getString("lawyerId"));
        return caseInfoMap;
    }

    @Override
    public void onQueryCaseInfo(int pageNumber, int pageSize, LifecycleProvider lifecycleProvider, QueryCaseInfoPresenter presenter) {
        // Offline, onNetError is followed by onFinish without onPre, so the presenter can receive
        // onFinish with no matching onPre.
        if (!NetUtils.isAccessNetwork()) {
            presenter.onNetError();
            presenter.onFinish();
            return;
        }
        presenter.onPre();
        // The DESTROY binding completes the stream early when the activity goes away. onComplete
        // is empty, so no onFinish follows in that case.
        RetrofitWrapper.getInstance().create(HttpServices.class)
                .queryCaseInfo(setUpdateMap(pageNumber, pageSize))
                .subscribeOn(Schedulers.io())
                .compose(lifecycleProvider.<BaseBean>bindUntilEvent(ActivityEvent.DESTROY))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(BaseBean baseBean) {
                        LogUtil.d("---onNext----获取安源列表------" + baseBean.toString());
                        if (baseBean != null) {
                            // A 200 with an empty result is not treated as an empty page; it goes
                            // to the else branch, where only a non-empty message reaches onError.
                            if (baseBean.getCode().equals("200") && !TextUtils.isEmpty(baseBean.getResult())) {
                                // The TypeToken keeps the generic element type so Gson builds an
                                // ArrayList of CaseSourceResponse; a result of "[]" yields an
                                // empty list, which is still passed to onSuccess.
                                List<CaseSourceResponse> sources = new Gson().fromJson(baseBean.getResult(), new TypeToken<ArrayList<CaseSourceResponse>>() {
                                }.getType());
                                presenter.onSuccess(sources);
                                presenter.onFinish();
                            } else {
                                if (!TextUtils.isEmpty(baseBean.getMessage())) {
                                    presenter.onError(baseBean.getCode(), baseBean.getMessage());
                                }
                                presenter.onFinish();
                            }
                        } else {
                            // A null body is reported as code "100" with its hint text.
                            presenter.onError("100", HttpStatusUtils.getHttpStatusHint("100"));
                            presenter.onFinish();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtil.d("---onError----获取案源列表------" + e.getMessage());
                        if (e != null && !TextUtils.isEmpty(e.getMessage())) {
                            // A "401" substring in the message clears the stored account and
                            // triggers onTokenInvalid. Every other error, including one with no
                            // message, becomes onFailure with code "101".
                            if (e.getMessage().contains("401")) {
                                SPUtils.clearAccount();
                                //访问权限问题
                                presenter.onTokenInvalid();
                                presenter.onFinish();
                            } else {
                                //其他问题
                                presenter.onFailure("101", HttpStatusUtils.getHttpStatusHint("101"));
                                presenter.onFinish();
                            }
                        } else {
                            //其他问题
                            presenter.onFailure("101", HttpStatusUtils.getHttpStatusHint("101"));
                            presenter.onFinish();
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
