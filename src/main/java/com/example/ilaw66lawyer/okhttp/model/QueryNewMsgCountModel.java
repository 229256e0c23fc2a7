/*
 * A count query that takes nothing but the caller's LifecycleProvider and the presenter on each
 * call.
 */
package com.example.ilaw66lawyer.okhttp.model;

import com.example.ilaw66lawyer.okhttp.presenter.QueryNewMsgCountPresenter;
import com.trello.rxlifecycle2.LifecycleProvider;

public interface QueryNewMsgCountModel {
    void onQueryNewMsgCount(LifecycleProvider provider, QueryNewMsgCountPresenter presenter);
}
