/*
 * Fetches the list of call-back case sources the lawyer has bought and passes it to a
 * GetBuySourcePresenter as a parsed list. onQueryBuySource sends the stored lawyer id on an IO
 * thread. On the main thread it turns the JSON text in the body's result field into MyCallbackClue
 * objects with Gson. Every path, including the offline one here, closes with onFinish. A reply of
 * code 200 with an empty result is treated as an error, not as an empty list.
 */
package com.example.ilaw66lawyer.okhttp.model.modelImpl;

import android.text.TextUtils;

import com.example.ilaw66lawyer.entity.ilawentity.MyCallbackClue;
import com.example.ilaw66lawyer.okhttp.RetrofitWrapper;
import com.example.ilaw66lawyer.okhttp.bean.BaseBean;
import com.example.ilaw66lawyer.okhttp.model.GetBuySourceModel;
import com.example.ilaw66lawyer.okhttp.presenter.GetBuySourcePresenter;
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

public class GetBuySourceModelImpl implements GetBuySourceModel {


    /**
     * The only parameter is the lawyerId read through SPUtils.
     */
    private HashMap<String, String> setUpdateMap() {
        HashMap<String,String> updateMap = new HashMap<>();
        updateMap.put("lawyerId", SPUtils.getString("lawyerId"));
        return updateMap;
    }

    @Override
    public void onQueryBuySource(final LifecycleProvider lifecycle, final GetBuySourcePresenter buySourcePresenter) {
        // Unlike the online path, the offline path also calls onFinish right after onNetError,
        // even though onPre was never called.
        if (!NetUtils.isAccessNetwork()) {
            buySourcePresenter.onNetError();
            buySourcePresenter.onFinish();
            return;
        }
        buySourcePresenter.onPre();
        RetrofitWrapper.getInstance().create(HttpServices.class)
                .queryBugSourceClue(setUpdateMap())
                .subscribeOn(Schedulers.io())
                .compose(lifecycle.<BaseBean>bindUntilEvent(ActivityEvent.DESTROY))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(BaseBean bean) {
                        LogUtil.d("---onNext----已购买回拨案源列表------" + bean.toString());
                        if (bean != null) {
                            if (bean.getCode().equals("200")) {
                                // A 200 reply needs a non-empty result string. A result of "[]"
                                // passes this check and produces an empty list for onSuccess,
                                // while "" goes to the error branch below.
                                if (!TextUtils.isEmpty(bean.getResult())){
                                    Gson gson = new Gson();
                                    // The anonymous TypeToken subclass keeps the element type
                                    // MyCallbackClue at runtime. Passing ArrayList.class would
                                    // lose that type to erasure, and Gson would build generic maps
                                    // instead of clue objects.
                                    ArrayList<MyCallbackClue> clues = gson.fromJson(bean.getResult(),new TypeToken<ArrayList<MyCallbackClue>>() {}.getType());
                                    buySourcePresenter.onSuccess(clues);
                                    buySourcePresenter.onFinish();
                                }else {
                                    // A 200 reply with an empty result and an empty message gives
                                    // no onError, only onFinish.
                                    if (!TextUtils.isEmpty(bean.getMessage())) {
                                        buySourcePresenter.onError(bean.getCode(), bean.getMessage());
                                    }
                                    buySourcePresenter.onFinish();
                                }
                            } else {
                                // A non-200 code reaches the presenter only when the server sent a
                                // message.
                                if (!TextUtils.isEmpty(bean.getMessage())) {
                                    buySourcePresenter.onError(bean.getCode(), bean.getMessage());
                                }
                                buySourcePresenter.onFinish();
                            }
                        } else {
                            // A null body is reported as local code "100", with its text taken
                            // from HttpStatusUtils.
                            buySourcePresenter.onError("100", HttpStatusUtils.getHttpStatusHint("100"));
                            buySourcePresenter.onFinish();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtil.d("-----onError--已购买回拨案源列表------" + e.getMessage());
                        if (e != null && !TextUtils.isEmpty(e.getMessage())) {
                            // A substring test. For example, "HTTP 401 Unauthorized" clears the
                            // stored account and reports an invalid token, while any other message
                            // becomes failure "101".
                            if (e.getMessage().contains("401")) {
                                SPUtils.clearAccount();
                                buySourcePresenter.onTokenInvalid();
                                buySourcePresenter.onFinish();
                            } else {
                                buySourcePresenter.onFailure("101", HttpStatusUtils.getHttpStatusHint("101"));
                                buySourcePresenter.onFinish();
                            }
                        } else {
                            // A null or empty message is treated as a generic "101" failure.
                            buySourcePresenter.onFailure("101", HttpStatusUtils.getHttpStatusHint("101"));
                            buySourcePresenter.onFinish();
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
