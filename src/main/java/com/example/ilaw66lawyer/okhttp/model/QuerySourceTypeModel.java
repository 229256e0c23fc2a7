/*
 * A query with no inputs of its own, taking only a LifecycleProvider and the presenter.
 */
package com.example.ilaw66lawyer.okhttp.model;

import com.example.ilaw66lawyer.okhttp.presenter.QuerySourceTypePresenter;
import com.trello.rxlifecycle2.LifecycleProvider;

public interface QuerySourceTypeModel {
    void onQuerySourceType(LifecycleProvider provider, QuerySourceTypePresenter presenter);
}
