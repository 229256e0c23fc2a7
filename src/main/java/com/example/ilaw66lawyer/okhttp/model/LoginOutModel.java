/*
 * Declares logging out; the call carries no data beyond a LifecycleProvider and the presenter.
 */
package com.example.ilaw66lawyer.okhttp.model;

import com.example.ilaw66lawyer.okhttp.presenter.LoginOutPresenter;
import com.trello.rxlifecycle2.LifecycleProvider;

public interface LoginOutModel {
    void onLoginOut(LifecycleProvider provider, LoginOutPresenter presenter);
}
