/*
 * onReadyLogin takes a phone and a single string holding either a code or a password. onSuccess
 * delivers a result string.
 */
package com.example.ilaw66lawyer.okhttp.presenter;

public interface LoginPresenter extends BasePresenter {

    void onSuccess(String result);

    /**
     * 准备登录
     */
    void onReadyLogin(String phone, String codeOrPassword);
}
