/*
 * SendAuthCodeModelImpl calls onSuccess and the BasePresenter callbacks on this type.
 * onSendAuthCode takes a phone and an event string.
 */
package com.example.ilaw66lawyer.okhttp.presenter;

public interface SendAuthCodePresenter extends BasePresenter {

    void onSuccess();

    void onSendAuthCode(String phone, String event);
}
