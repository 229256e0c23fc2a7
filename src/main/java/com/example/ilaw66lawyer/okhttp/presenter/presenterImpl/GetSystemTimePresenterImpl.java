/*
 * Requests the system time from a GetSystemTimeModelImpl and forwards the SystemTimeBean and
 * status callbacks to GetSystemTimeView. Unlike the other presenters here, it gives the model no
 * lifecycle provider, so the stored context is never read, only cleared when onFinish arrives.
 * Apart from that, every callback passes straight through to the view.
 */
package com.example.ilaw66lawyer.okhttp.presenter.presenterImpl;

import android.content.Context;

import com.example.ilaw66lawyer.okhttp.bean.SystemTimeBean;
import com.example.ilaw66lawyer.okhttp.model.GetSystemTimeModel;
import com.example.ilaw66lawyer.okhttp.model.modelImpl.GetSystemTimeModelImpl;
import com.example.ilaw66lawyer.okhttp.presenter.GetSystemTimePresenter;
import com.example.ilaw66lawyer.okhttp.view.GetSystemTimeView;

public class GetSystemTimePresenterImpl extends BaseImpl implements GetSystemTimePresenter {

    private GetSystemTimeView systemTimeView;
    private GetSystemTimeModel systemTimeModel;

    public GetSystemTimePresenterImpl(Context mContext, GetSystemTimeView systemTimeView) {
        super(mContext);
        this.systemTimeView = systemTimeView;
        systemTimeModel = new GetSystemTimeModelImpl();
    }

    @Override
    public void onGetSystemTime() {
        // Only the listener is passed. getLifecycleProvider is not called, so the request is not
        // given the context's lifecycle.
        systemTimeModel.onGetSystemTime(this);
    }

    @Override
    public void onNetError() {
        systemTimeView.onNetError();
    }

    @Override
    public void onCheckParam(String which) {
        systemTimeView.onCheckParam(which);
    }

    @Override
    public void onPre() {
        systemTimeView.onPre();
    }

    @Override
    public void onSuccess(SystemTimeBean systemTimeBean) {
        // The bean reaches the view without being read or checked here.
        systemTimeView.onSuccess(systemTimeBean);
    }

    @Override
    public void onTokenInvalid() {
        systemTimeView.onTokenInvalid();
    }

    @Override
    public void onError(String code, String error) {
        systemTimeView.onError(code,error);
    }

    @Override
    public void onFailure(String code, String error) {
        systemTimeView.onFailure(code,error);
    }

    @Override
    public void onFinish() {
        systemTimeView.onFinish();
        // doDestroy only sets the unused context to null, and it runs after the view's onFinish.
        doDestroy();
    }
}
