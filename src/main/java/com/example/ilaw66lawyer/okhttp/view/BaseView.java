/*
 * Lifecycle and error callbacks that the request view interfaces extend; onError and onFailure
 * receive the method name and a message.
 */
package com.example.ilaw66lawyer.okhttp.view;

public interface BaseView {

    void onError(String method, String msg);
    void onFailure(String method, String msg);
    void onFinish();
    void onPre();
    void onNetError();
    void onTokenInvalid();
    void onCheckParam(String msg);
}
