/*
 * onRegister takes a phone number, a code and a password, and onSuccess reports a registration
 * without data.
 */
package com.example.ilaw66lawyer.okhttp.presenter;

public interface RegisterPresenter extends BasePresenter{
    /**
     * 注册成功
     */
    void onSuccess();

    /**
     * 准备注册
     */
    void onRegister(String phone, String code, String password);
}
