/*
 * Declares a query with no inputs besides the LifecycleProvider and the presenter given on each
 * call.
 */
package com.example.ilaw66lawyer.okhttp.model;

import com.example.ilaw66lawyer.okhttp.presenter.QueryMeInfoPresenter;
import com.trello.rxlifecycle2.LifecycleProvider;

public interface QueryMeInfoModel {
    void onQueryMeInfo(LifecycleProvider provider, QueryMeInfoPresenter presenter);
}
