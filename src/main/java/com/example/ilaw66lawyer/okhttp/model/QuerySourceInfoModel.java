/*
 * Looks up one item by an int workLeadId, with the caller's LifecycleProvider and presenter passed
 * alongside.
 */
package com.example.ilaw66lawyer.okhttp.model;

import com.example.ilaw66lawyer.okhttp.presenter.QuerySourceInfoPresenter;
import com.trello.rxlifecycle2.LifecycleProvider;

public interface QuerySourceInfoModel {
    void onQuerySourceInfo(int workLeadId, LifecycleProvider provider, QuerySourceInfoPresenter presenter);
}
