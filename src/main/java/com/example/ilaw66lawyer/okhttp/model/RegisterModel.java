/*
 * Registers an account from phone, code and password strings; because they share a type, callers
 * must match this order exactly.
 */
package com.example.ilaw66lawyer.okhttp.model;

import com.example.ilaw66lawyer.okhttp.presenter.RegisterPresenter;
import com.trello.rxlifecycle2.LifecycleProvider;

public interface RegisterModel {
    void onRegisterAccount(String phone, String code, String password, LifecycleProvider provider, RegisterPresenter presenter);
}
