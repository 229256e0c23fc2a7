/*
 * Sends a phone number and code from CheckCodeView to a CheckCodeModelImpl and relays the model's
 * pre, success, error, failure, token and finish callbacks back to the view unchanged. The
 * presenter is the model's listener, and onFinish ends its use by clearing the stored context.
 */
package com.example.ilaw66lawyer.okhttp.presenter.presenterImpl;

import android.content.Context;

import com.example.ilaw66lawyer.okhttp.model.CheckCodeModel;
import com.example.ilaw66lawyer.okhttp.model.modelImpl.CheckCodeModelImpl;
import com.example.ilaw66lawyer.okhttp.presenter.CheckCodePresenter;
import com.example.ilaw66lawyer.okhttp.view.CheckCodeView;

public class CheckCodePresenterImpl extends BaseImpl implements CheckCodePresenter {

    private CheckCodeView checkCodeView;
    private CheckCodeModel checkCodeModel;

    public CheckCodePresenterImpl(Context mContext, CheckCodeView checkCodeView) {
        super(mContext);
        this.checkCodeView = checkCodeView;
        checkCodeModel = new CheckCodeModelImpl();
    }

    @Override
    public void onCheckCode(String phoneNumber, String code) {
        // The provider is read when this runs, so after onFinish has called doDestroy this passes
        // null in place of the context.
        checkCodeModel.onCheckCode(phoneNumber,code,getLifecycleProvider(),this);
    }

    @Override
    public void onNetError() {
        checkCodeView.onNetError();
    }

    @Override
    public void onCheckParam(String which) {
        checkCodeView.onCheckParam(which);
    }

    @Override
    public void onPre() {
        checkCodeView.onPre();
    }

    @Override
    public void onSuccess() {
        checkCodeView.onSuccess();
    }

    @Override
    public void onTokenInvalid() {
        checkCodeView.onTokenInvalid();
    }

    @Override
    public void onError(String code, String error) {
        checkCodeView.onError(code,error);
    }

    @Override
    public void onFailure(String code, String error) {
        checkCodeView.onFailure(code,error);
    }

    @Override
    public void onFinish() {
        checkCodeView.onFinish();
        // The view is notified first and the context is released second.
        doDestroy();
    }
}
