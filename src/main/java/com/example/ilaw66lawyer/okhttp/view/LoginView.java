/*
 * Callbacks for the login request; success delivers a message string.
 */
package com.example.ilaw66lawyer.okhttp.view;

public interface LoginView extends BaseView {

    void onSuccess(String msg);
}
