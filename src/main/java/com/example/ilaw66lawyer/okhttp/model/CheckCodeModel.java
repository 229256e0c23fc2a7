/*
 * Declares a check of a phone and code pair; the LifecycleProvider and presenter come with each
 * call, not as stored state.
 */
package com.example.ilaw66lawyer.okhttp.model;

import com.example.ilaw66lawyer.okhttp.presenter.CheckCodePresenter;
import com.trello.rxlifecycle2.LifecycleProvider;

public interface CheckCodeModel {
    void onCheckCode(String phone, String code, LifecycleProvider provider, CheckCodePresenter presenter);
}
