/*
 * Publishes a new source record from twelve form strings and reports the result to a
 * ReleaseSourcePresenter. onReleaseSource checks connectivity, calls onPre, and packs the strings
 * into a ReleaseSourceBean through setBean and its builder. It sends the bean with
 * HttpServices.releaseSource on an IO thread, bound to the activity's DESTROY event and observed
 * on the main thread. The Observer maps a "200" code to onSuccess and other outcomes to onError,
 * onTokenInvalid or onFailure. Every path in onNext and onError ends with onFinish.
 */
package com.example.ilaw66lawyer.okhttp.model.modelImpl;

import android.text.TextUtils;

import com.example.ilaw66lawyer.okhttp.RetrofitWrapper;
import com.example.ilaw66lawyer.okhttp.bean.BaseBean;
import com.example.ilaw66lawyer.okhttp.bean.ReleaseSourceBean;
import com.example.ilaw66lawyer.okhttp.model.ReleaseSourceModel;
import com.example.ilaw66lawyer.okhttp.presenter.ReleaseSourcePresenter;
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

public class ReleaseSourceModelImpl implements ReleaseSourceModel {
    @Override
    public void onReleaseSource(String time, String caseTime, String caseAddress, String businessType, String customerAddress, String caseDescription, String caseOutTime, String sex, String userId, String lawAddress, String salaryType, String caseType, LifecycleProvider lifecycleProvider, ReleaseSourcePresenter presenter) {
        // When offline, only onNetError is sent; the onPre/onFinish pair does not occur.
        if (!NetUtils.isAccessNetwork()){
            presenter.onNetError();
            return;
        }
        // The twelve strings are not checked here; they reach the builder exactly as given.
        presenter.onPre();
        // If the activity is destroyed before the reply, the stream completes through the empty
        // onComplete, and the presenter gets no result and no onFinish.
        RetrofitWrapper.getInstance().create(HttpServices.class)
                .releaseSource(setBean(time,caseTime,caseAddress,businessType,customerAddress,caseDescription,caseOutTime,sex,userId,lawAddress,salaryType,caseType))
                .subscribeOn(Schedulers.io())
                .compose(lifecycleProvider.bindUntilEvent(ActivityEvent.DESTROY))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseBean>() {
                    // The Disposable is dropped, so only the lifecycle binding can end the call
                    // early.
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(BaseBean baseBean) {
                        LogUtil.d("----onNext---发布案源-----"+baseBean.toString());
                        if (baseBean!=null){
                            // Success depends on the code alone; the result field of the reply is
                            // not used.
                            if (baseBean.getCode().equals("200")){
                                presenter.onSuccess();
                                presenter.onFinish();
                            }else{
                                // If the server gives no message, onError is skipped and only
                                // onFinish is called.
                                if (!TextUtils.isEmpty(baseBean.getMessage())){
                                    presenter.onError(baseBean.getCode(),baseBean.getMessage());
                                }
                                presenter.onFinish();
                            }
                        }else{
                            // The local code "100" and its HttpStatusUtils hint are sent in place
                            // of a server reply.
                            presenter.onError("100",HttpStatusUtils.getHttpStatusHint("100"));
                            presenter.onFinish();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtil.d("----onError---发布案源-----"+e.getMessage());
                        if (e!=null&&!TextUtils.isEmpty(e.getMessage())){
                            // A message containing "401" anywhere runs SPUtils.clearAccount and
                            // then onTokenInvalid. Other messages, and a null or empty one, give
                            // onFailure "101".
                            if (e.getMessage().contains("401")){
                                SPUtils.clearAccount();
                                presenter.onTokenInvalid();
                                presenter.onFinish();
                            }else{
                                presenter.onFailure("101",HttpStatusUtils.getHttpStatusHint("101"));
                                presenter.onFinish();
                            }
                        }else{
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
     * The parameter names differ from the builder fields, so the mapping is positional: time
     * becomes authorizedTime, caseTime becomes caseDeadline, businessType becomes caseValue,
     * caseOutTime becomes finishTime, sex becomes gender and caseDescription becomes
     * clueDescription.
     */
    private ReleaseSourceBean setBean(String time, String caseTime, String caseAddress, String businessType, String customerAddress, String caseDescription, String caseOutTime, String sex, String userId, String lawAddress, String salaryType, String caseType) {
        ReleaseSourceBean.ReleaseSourceBuilder builder = new ReleaseSourceBean.ReleaseSourceBuilder();
        builder.setAuthorizedTime(time);
        builder.setCaseDeadline(caseTime);
        builder.setCaseLocation(caseAddress);
        builder.setCaseValue(businessType);
        builder.setCustomerLocation(customerAddress);
        builder.setClueDescription(caseDescription);
        builder.setFinishTime(caseOutTime);
        builder.setGender(sex);
        builder.setLawyerId(userId);
        builder.setLawyerLocation(lawAddress);
        // The salaryType argument is stored as the state field and caseType as the type field.
        // Swapping arguments at the call site would silently send them under the wrong fields.
        builder.setState(salaryType);
        builder.setType(caseType);
        // buid() produces the bean that onReleaseSource passes straight to releaseSource.
        return builder.buid();
    }
}
