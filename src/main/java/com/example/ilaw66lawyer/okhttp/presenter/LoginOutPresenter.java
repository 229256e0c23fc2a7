/*
 * onLoginOut takes no arguments, and onSuccess reports success without data.
 */
package com.example.ilaw66lawyer.okhttp.presenter;

public interface LoginOutPresenter extends BasePresenter{
    /**
     * 成功回调
     */
    void onSuccess();

    /**
     * 退出登录
     */
    void onLoginOut();
}
