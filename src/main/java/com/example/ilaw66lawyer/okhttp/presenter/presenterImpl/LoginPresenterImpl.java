/*
 * Forwards a phone-and-password login to a LoginModelImpl and passes each model callback straight
 * to the LoginView; onSuccess carries a token string. The presenter adds no checks of its own, so
 * empty or null credentials reach the model as given.
 */
package com.example.ilaw66lawyer.okhttp.presenter.presenterImpl;

import android.content.Context;

import com.example.ilaw66lawyer.okhttp.model.LoginModel;
import com.example.ilaw66lawyer.okhttp.model.modelImpl.LoginModelImpl;
import com.example.ilaw66lawyer.okhttp.presenter.LoginPresenter;
import com.example.ilaw66lawyer.okhttp.view.LoginView;

public class LoginPresenterImpl extends BaseImpl implements LoginPresenter {
    private LoginView loginView;
    private LoginModel loginModel;
    public LoginPresenterImpl(Context mContext, LoginView loginView) {
        super(mContext);
        this.loginView = loginView;
        this.loginModel = new LoginModelImpl();
    }

    @Override
    public void onReadyLogin(String telphone, String password) {
        // The two credentials keep the order they arrive in, followed by the base class lifecycle
        // provider and this presenter as callback.
        loginModel.onLogin(telphone,password,getLifecycleProvider(),this);
    }

    @Override
    public void onNetError() {
        loginView.onNetError();
    }

    @Override
    public void onCheckParam(String param) {
        loginView.onCheckParam(param);
    }

    @Override
    public void onPre() {
        loginView.onPre();
    }

    @Override
    public void onSuccess(String token) {
        loginView.onSuccess(token);
    }

    @Override
    public void onTokenInvalid() {
        loginView.onTokenInvalid();
    }

    @Override
    public void onError(String code, String error) {
        loginView.onError(code,error);
    }

    @Override
    public void onFailure(String errorMsg, String code) {
        loginView.onFailure(errorMsg,code);
    }

    @Override
    public void onFinish() {
        // The view hears onFinish before doDestroy runs in the base class.
        loginView.onFinish();
        doDestroy();
    }
}
