/*
 * Requests version info keyed by a stage string, with the caller's LifecycleProvider and presenter
 * passed in.
 */
package com.example.ilaw66lawyer.okhttp.model;

import com.example.ilaw66lawyer.okhttp.presenter.GetVersionInfoPresenter;
import com.trello.rxlifecycle2.LifecycleProvider;

public interface GetVersionInfoModel {
    void onGetVersionInfo(String stage, LifecycleProvider provider, GetVersionInfoPresenter presenter);
}
