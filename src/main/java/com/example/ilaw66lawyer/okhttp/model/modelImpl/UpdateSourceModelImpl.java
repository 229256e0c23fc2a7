/*
 * Sends an update for one source record and reports the outcome to an UpdateSourcePresenter.
 * onUpdateSource checks network access and calls onPre. It then packs its thirteen field values
 * into an UpdateSourceBean through setUpdateBean and sends it with HttpServices.updateSource. The
 * call runs on the IO scheduler, its result is handled on the Android main thread, and the
 * subscription is disposed when the lifecycle provider reaches DESTROY. The observer maps a "200"
 * reply to onSuccess, other replies to onError, and thrown errors to onTokenInvalid or onFailure.
 * Each of these branches ends with onFinish.
 */
package com.example.ilaw66lawyer.okhttp.model.modelImpl;

import android.text.TextUtils;

import com.example.ilaw66lawyer.okhttp.RetrofitWrapper;
import com.example.ilaw66lawyer.okhttp.bean.BaseBean;
import com.example.ilaw66lawyer.okhttp.bean.UpdateSourceBean;
import com.example.ilaw66lawyer.okhttp.model.UpdateSourceModel;
import com.example.ilaw66lawyer.okhttp.presenter.UpdateSourcePresenter;
import com.example.ilaw66lawyer.okhttp.services.HttpServices;
import com.example.ilaw66lawyer.okhttp.utils.HttpStatusUtils;
import com.example.ilaw66lawyer.okhttp.utils.NetUtils;
import com.example.ilaw66lawyer.utils.LogUtil;
import com.example.ilaw66lawyer.utils.SPUtils;
import com.trello.rxlifecycle2.LifecycleProvider;
import com.trello.rxlifecycle2.android.ActivityEvent;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class UpdateSourceModelImpl implements UpdateSourceModel {

    @Override
    public void onUpdateSource(String authorizedTime, String caseDeadline, String caseLocation, String caseValue, String customerLocation, String description, String finishTime, String gender, String grabLawyer,
                               int id, String lawyerLocation, String state, String type, LifecycleProvider lifecycleProvider, final UpdateSourcePresenter updateSourcePresenter) {
        // When offline, only onNetError is sent, no request is made, and onPre and onFinish are
        // not called. There is no parameter check here, so the field values reach the request as
        // given.
        if (!NetUtils.isAccessNetwork()) {
            updateSourcePresenter.onNetError();
            return;
        }
        //请求之前
        updateSourcePresenter.onPre();
        //实现Observer回调接口
        Observer<BaseBean> observer = new Observer<BaseBean>() {
            // The Disposable is not stored, so cancelling relies on the lifecycle binding alone.
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(BaseBean baseBean) {
                LogUtil.d("-----onNext---更新案源-----" + baseBean.toString());
                if (baseBean != null) {
                    // Success depends only on the code string "200". No reply data is passed on,
                    // so onSuccess carries nothing.
                    if (baseBean.getCode().equals("200")) {
                        updateSourcePresenter.onSuccess();
                        //请求结束
                        updateSourcePresenter.onFinish();
                    } else {
                        //错误
                        if (!TextUtils.isEmpty(baseBean.getMessage())) {
                            // A failing code with an empty message sends no onError, only
                            // onFinish. For example, code "400" with message "" ends the request
                            // without an error callback.
                            updateSourcePresenter.onError(baseBean.getCode(), baseBean.getMessage());
                        }
                        //请求结束
                        updateSourcePresenter.onFinish();
                    }
                } else {
                    //错误
                    updateSourcePresenter.onError("100", HttpStatusUtils.getHttpStatusHint("100"));
                    //请求结束
                    updateSourcePresenter.onFinish();
                }


            }

            // Thrown errors end here, and each branch calls onFinish afterwards. An error whose
            // message is missing, or does not contain "401", is reported as onFailure with code
            // "101".
            @Override
            public void onError(Throwable e) {
                LogUtil.d("-----onError----更新案源-----" + e.getMessage());
                //失败
                if (e != null && !TextUtils.isEmpty(e.getMessage())) {
                    // A message containing "401" means the login is no longer valid.
                    // SPUtils.clearAccount removes the saved account first, then onTokenInvalid
                    // and onFinish run.
                    if (e.getMessage().contains("401")) {
                        //请求结束
                        SPUtils.clearAccount();
                        updateSourcePresenter.onTokenInvalid();
                        updateSourcePresenter.onFinish();
                    } else {
                        // The fixed code "101" and the hint HttpStatusUtils returns for it are
                        // used for every non-"401" error, whatever the throwable's actual message.
                        updateSourcePresenter.onFailure("101", HttpStatusUtils.getHttpStatusHint("101"));
                        //请求结束
                        updateSourcePresenter.onFinish();
                    }
                } else {
                    //失败
                    updateSourcePresenter.onFailure("101", HttpStatusUtils.getHttpStatusHint("101"));
                    //请求结束
                    updateSourcePresenter.onFinish();
                }
            }

            @Override
            public void onComplete() {

            }
        };
        //调用
        RetrofitWrapper.getInstance()
                .create(HttpServices.class)
                .updateSource(setUpdateBean(authorizedTime, caseDeadline, caseLocation, caseValue, customerLocation, description, finishTime, gender, grabLawyer, id, lawyerLocation, state, type))
                .subscribeOn(Schedulers.io())
                .compose(lifecycleProvider.bindUntilEvent(ActivityEvent.DESTROY))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);

    }

    /**
     * Passes each argument to the builder setter of the same meaning, except that description goes
     * to setClueDescription. buid() produces the bean that updateSource receives.
     */
    private UpdateSourceBean setUpdateBean(String authorizedTime, String caseDeadline, String caseLocation, String caseValue, String customerLocation, String description, String finishTime, String gender, String grabLawyer,
                                           int id, String lawyerLocation, String state, String type) {
        return new UpdateSourceBean.UpdateBuilder().setAuthorizedTime(authorizedTime)
                .setCaseDeadline(caseDeadline).setCaseLocation(caseLocation)
                .setCaseValue(caseValue).setCustomerLocation(customerLocation)
                .setClueDescription(description).setFinishTime(finishTime)
                .setGender(gender).setGrabLawyer(grabLawyer).setId(id)
                .setLawyerLocation(lawyerLocation).setState(state)
                .setType(type).buid();
    }


}
