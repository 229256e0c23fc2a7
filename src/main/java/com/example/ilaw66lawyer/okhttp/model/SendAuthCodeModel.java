/*
 * Sends a code to a phone along with a type string, plus the caller's LifecycleProvider and
 * presenter.
 */
package com.example.ilaw66lawyer.okhttp.model;

import com.example.ilaw66lawyer.okhttp.presenter.SendAuthCodePresenter;
import com.trello.rxlifecycle2.LifecycleProvider;

public interface SendAuthCodeModel {
    void onSendCode(String phone, String type, LifecycleProvider provider, SendAuthCodePresenter presenter);
}
