/*
 * onChangeWorkStatus takes the new status string, and onSuccess reports a change without data.
 */
package com.example.ilaw66lawyer.okhttp.presenter;

public interface ChangeWorkStatusPresenter extends BasePresenter{
    void onSuccess();
    void onChangeWorkStatus(String workStatus);
}
