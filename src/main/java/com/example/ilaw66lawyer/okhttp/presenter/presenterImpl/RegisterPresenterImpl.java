/*
 * Submits an account registration built from an auth code, phone number and password, and passes
 * the model's outcome to the registration screen. The model is created in the constructor.
 * onRegister sends the three values along with BaseImpl's lifecycle provider and this presenter as
 * the callback. Each callback forwards to the view, and onFinish calls doDestroy after the view's
 * onFinish.
 */
package com.example.ilaw66lawyer.okhttp.presenter.presenterImpl;

import android.content.Context;

import com.example.ilaw66lawyer.okhttp.model.RegisterModel;
import com.example.ilaw66lawyer.okhttp.model.modelImpl.RegisterModelImpl;
import com.example.ilaw66lawyer.okhttp.presenter.RegisterPresenter;
import com.example.ilaw66lawyer.okhttp.view.RegisterView;

public class RegisterPresenterImpl extends BaseImpl implements RegisterPresenter {
    private RegisterModel registerModel;
    private RegisterView registerView;

    public RegisterPresenterImpl(Context mContext, RegisterView registerView) {
        super(mContext);
        this.registerView = registerView;
        this.registerModel = new RegisterModelImpl();
    }
    @Override
    public void onRegister(String authCode, String phoneNumber, String password) {
        // No checks are made here; the three strings reach the model exactly as given and in the
        // same order.
        registerModel.onRegisterAccount(authCode, phoneNumber, password, getLifecycleProvider(), this);
    }

    @Override
    public void onNetError() {
        registerView.onNetError();
    }

    @Override
    public void onCheckParam(String msg) {
        registerView.onCheckParam(msg);
    }

    @Override
    public void onPre() {
        registerView.onPre();
    }

    /**
     * Success carries no payload, so the view receives only the signal itself.
     */
    @Override
    public void onSuccess() {
        registerView.onSuccess();
    }

    @Override
    public void onTokenInvalid() {
        registerView.onTokenInvalid();
    }

    @Override
    public void onError(String code, String msg) {
        registerView.onError(code,msg);
    }

    @Override
    public void onFailure(String code, String msg) {
        registerView.onFailure(code,msg);
    }

    @Override
    public void onFinish() {
        registerView.onFinish();
        doDestroy();
    }
}
