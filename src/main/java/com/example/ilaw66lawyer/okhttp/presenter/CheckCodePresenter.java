/*
 * onCheckCode takes a phone number and a code, and onSuccess reports success without data.
 */
package com.example.ilaw66lawyer.okhttp.presenter;

public interface CheckCodePresenter extends BasePresenter {
    void onSuccess();

    void onCheckCode(String phone, String code);
}
