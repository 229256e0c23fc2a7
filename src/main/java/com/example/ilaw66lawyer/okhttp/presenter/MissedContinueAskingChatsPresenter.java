/*
 * onGetMissedAsking takes no arguments, and onSuccess delivers the result as a String.
 */
package com.example.ilaw66lawyer.okhttp.presenter;

public interface MissedContinueAskingChatsPresenter extends BasePresenter {

    void onSuccess(String result);

    void onGetMissedAsking();
}
