/*
 * Logs in with phone and password strings, plus the caller's LifecycleProvider and the
 * LoginPresenter on each call.
 */
package com.example.ilaw66lawyer.okhttp.model;

import com.example.ilaw66lawyer.okhttp.presenter.LoginPresenter;
import com.trello.rxlifecycle2.LifecycleProvider;

public interface LoginModel {
    void onLogin(String phone, String password, LifecycleProvider provider, LoginPresenter presenter);
}
