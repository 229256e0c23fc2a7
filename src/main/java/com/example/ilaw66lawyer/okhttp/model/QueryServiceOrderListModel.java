/*
 * A paged list query: two ints, pageNum then pageSize, then the caller's LifecycleProvider and the
 * presenter.
 */
package com.example.ilaw66lawyer.okhttp.model;

import com.example.ilaw66lawyer.okhttp.presenter.QueryServiceOrderListPresenter;
import com.trello.rxlifecycle2.LifecycleProvider;

public interface QueryServiceOrderListModel {
    void onQueryServiceOrderList(int pageNum, int pageSize, LifecycleProvider provider, QueryServiceOrderListPresenter presenter);
}
