/*
 * One detail query keyed by two strings, serviceId then workType, passed with the provider and
 * presenter.
 */
package com.example.ilaw66lawyer.okhttp.model;

import com.example.ilaw66lawyer.okhttp.presenter.QueryServiceDetailPresenter;
import com.trello.rxlifecycle2.LifecycleProvider;

public interface QueryServiceDetailModel {
    void onQueryServiceDetail(String serviceId, String workType, LifecycleProvider provider, QueryServiceDetailPresenter presenter);
}
