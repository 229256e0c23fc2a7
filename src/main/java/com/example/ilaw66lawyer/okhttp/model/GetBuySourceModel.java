/*
 * A query with no parameters of its own: each call passes only the caller's LifecycleProvider and
 * the GetBuySourcePresenter.
 */
package com.example.ilaw66lawyer.okhttp.model;

import com.example.ilaw66lawyer.okhttp.presenter.GetBuySourcePresenter;
import com.trello.rxlifecycle2.LifecycleProvider;

public interface GetBuySourceModel {
    void onQueryBuySource(LifecycleProvider provider, GetBuySourcePresenter presenter);

}
