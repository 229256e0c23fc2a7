/*
 * Sends a work-status change from ChangeWorkStatusView to a ChangeWorkStatusModelImpl built in the
 * constructor, and passes each model callback straight back to that view. The model gets this
 * presenter as its listener and the lifecycle provider taken from the stored context. Only
 * onFinish also clears that context, so a request started after it gives the model a null
 * provider.
 */
package com.example.ilaw66lawyer.okhttp.presenter.presenterImpl;

import android.content.Context;

import com.example.ilaw66lawyer.okhttp.model.ChangeWorkStatusModel;
import com.example.ilaw66lawyer.okhttp.model.modelImpl.ChangeWorkStatusModelImpl;
import com.example.ilaw66lawyer.okhttp.presenter.ChangeWorkStatusPresenter;
import com.example.ilaw66lawyer.okhttp.view.ChangeWorkStatusView;

public class ChangeWorkStatusPresenterImpl extends BaseImpl implements ChangeWorkStatusPresenter {

    private ChangeWorkStatusView workStatusView;
    private ChangeWorkStatusModel workStatusModel;

    public ChangeWorkStatusPresenterImpl(Context mContext, ChangeWorkStatusView ChangeWorkStatusView) {
        super(mContext);
        this.workStatusView = ChangeWorkStatusView;
        workStatusModel = new ChangeWorkStatusModelImpl();
    }

    @Override
    public void onChangeWorkStatus(String workStatus) {
        workStatusModel.onChangeStatus(workStatus,getLifecycleProvider(),this);
    }

    @Override
    public void onNetError() {
        workStatusView.onNetError();
    }

    @Override
    public void onCheckParam(String which) {
        workStatusView.onCheckParam(which);
    }

    @Override
    public void onPre() {
        workStatusView.onPre();
    }

    @Override
    public void onSuccess() {
        workStatusView.onSuccess();
    }

    @Override
    public void onTokenInvalid() {
        workStatusView.onTokenInvalid();
    }

    @Override
    public void onError(String code, String error) {
        workStatusView.onError(code,error);
    }

    @Override
    public void onFailure(String code, String error) {
        workStatusView.onFailure(code,error);
    }

    @Override
    public void onFinish() {
        workStatusView.onFinish();
        // Runs after the view's onFinish, so the view handles the end of the request before the
        // context is released.
        doDestroy();
    }
}
