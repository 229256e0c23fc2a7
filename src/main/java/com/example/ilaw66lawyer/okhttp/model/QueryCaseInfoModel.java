/*
 * A paged query: pageNum and pageSize come first as ints, followed by the caller's
 * LifecycleProvider and the presenter.
 */
package com.example.ilaw66lawyer.okhttp.model;

import com.example.ilaw66lawyer.okhttp.presenter.QueryCaseInfoPresenter;
import com.trello.rxlifecycle2.LifecycleProvider;

public interface QueryCaseInfoModel {
    void onQueryCaseInfo(int pageNum, int pageSize, LifecycleProvider provider, QueryCaseInfoPresenter presenter);
}
