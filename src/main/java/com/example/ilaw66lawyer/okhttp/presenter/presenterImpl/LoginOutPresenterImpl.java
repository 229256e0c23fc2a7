/*
 * Relays a log-out request from a LoginOutView to a LoginOutModelImpl, and carries each of the
 * model's callbacks back to the view one for one. The model receives the base class lifecycle
 * provider along with this presenter as its listener. onFinish tells the view first and then calls
 * doDestroy.
 */
package com.example.ilaw66lawyer.okhttp.presenter.presenterImpl;

import android.content.Context;

import com.example.ilaw66lawyer.okhttp.model.LoginOutModel;
import com.example.ilaw66lawyer.okhttp.model.modelImpl.LoginOutModelImpl;
import com.example.ilaw66lawyer.okhttp.presenter.LoginOutPresenter;
import com.example.ilaw66lawyer.okhttp.view.LoginOutView;

public class LoginOutPresenterImpl extends BaseImpl implements LoginOutPresenter {
    private LoginOutView loginOutView;
    private LoginOutModel loginOutModel;
    public LoginOutPresenterImpl(Context mContext, LoginOutView loginOutView) {
        super(mContext);
        this.loginOutView = loginOutView;
        this.loginOutModel = new LoginOutModelImpl();
    }

    @Override
    public void onLoginOut() {
        // getLifecycleProvider comes from BaseImpl, which received the Context in the constructor.
        // The model gets it together with this presenter, so its results arrive in the callbacks
        // below.
        loginOutModel.onLoginOut(getLifecycleProvider(),this);
    }

    @Override
    public void onNetError() {
        loginOutView.onNetError();
    }

    @Override
    public void onCheckParam(String param) {
        loginOutView.onCheckParam(param);
    }

    @Override
    public void onPre() {
        loginOutView.onPre();
    }

    @Override
    public void onSuccess() {
        loginOutView.onSuccess();
    }

    @Override
    public void onTokenInvalid() {
        loginOutView.onTokenInvalid();
    }

    @Override
    public void onError(String code, String error) {
        loginOutView.onError(code,error);
    }

    @Override
    public void onFailure(String errorMsg, String code) {
        loginOutView.onFailure(errorMsg,code);
    }

    @Override
    public void onFinish() {
        loginOutView.onFinish();
        doDestroy();
    }
}
