/*
 * UpdateVersionModelImpl calls onSuccess after a "200" reply, and onUpdateVersion takes no
 * arguments.
 */
package com.example.ilaw66lawyer.okhttp.presenter;

public interface UpdateVersionPresenter extends BasePresenter {

    void onSuccess();

    void onUpdateVersion();
}
