/*
 * A paged query filtered by three strings, status, belong and date, which still compile if passed
 * out of order.
 */
package com.example.ilaw66lawyer.okhttp.model;

import com.example.ilaw66lawyer.okhttp.presenter.QuerySourceListPresenter;
import com.trello.rxlifecycle2.LifecycleProvider;

public interface QuerySourceListModel {

    void onQuerySources(int pageNum, int pageSize, String status, String belong, String date, LifecycleProvider provider, QuerySourceListPresenter presenter);
}
