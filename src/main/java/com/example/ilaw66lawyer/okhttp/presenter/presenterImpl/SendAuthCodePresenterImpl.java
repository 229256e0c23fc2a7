/*
 * Asks the model to send an auth code to a phone number for a given purpose type, and passes the
 * model's outcome to the requesting screen. The constructor creates a SendAuthCodeModelImpl.
 * onSendAuthCode passes the phone number and type, plus BaseImpl's lifecycle provider and this
 * presenter as the callback. Every callback forwards to the view, and onFinish then calls
 * doDestroy.
 */
package com.example.ilaw66lawyer.okhttp.presenter.presenterImpl;

import android.content.Context;

import com.example.ilaw66lawyer.okhttp.model.SendAuthCodeModel;
import com.example.ilaw66lawyer.okhttp.model.modelImpl.SendAuthCodeModelImpl;
import com.example.ilaw66lawyer.okhttp.presenter.SendAuthCodePresenter;
import com.example.ilaw66lawyer.okhttp.view.SendAuthCodeView;

public class SendAuthCodePresenterImpl extends BaseImpl implements SendAuthCodePresenter {
    private SendAuthCodeView authCodeView;
    private SendAuthCodeModel authCodeModel;

    public SendAuthCodePresenterImpl(Context mContext, SendAuthCodeView codeView) {
        super(mContext);
        this.authCodeView = codeView;
        this.authCodeModel = new SendAuthCodeModelImpl();
    }

    @Override
    public void onSendAuthCode(String authPhone, String authType) {
        // The phone number comes first and the type second, matching onSendCode; both are passed
        // without checks.
        authCodeModel.onSendCode(authPhone, authType, getLifecycleProvider(), this);
    }

    @Override
    public void onNetError() {
        authCodeView.onNetError();
    }

    @Override
    public void onCheckParam(String msg) {
        authCodeView.onCheckParam(msg);
    }

    @Override
    public void onPre() {
        authCodeView.onPre();
    }

    @Override
    public void onSuccess() {
        // The success callback takes no arguments, so the view receives no code or response data.
        authCodeView.onSuccess();
    }

    @Override
    public void onTokenInvalid() {
        authCodeView.onTokenInvalid();
    }

    @Override
    public void onError(String code, String msg) {
        authCodeView.onError(code, msg);
    }

    @Override
    public void onFailure(String code, String msg) {
        authCodeView.onFailure(code, msg);
    }

    @Override
    public void onFinish() {
        authCodeView.onFinish();
        doDestroy();
    }
}
