/*
 * Fetches by a single string id, with the LifecycleProvider and presenter supplied by the caller
 * on every call.
 */
package com.example.ilaw66lawyer.okhttp.model;

import com.example.ilaw66lawyer.okhttp.presenter.GetCommercialPresenter;
import com.trello.rxlifecycle2.LifecycleProvider;

public interface GetCommercialModel {
    void onGetCommercial(String id, LifecycleProvider provider, GetCommercialPresenter presenter);
}
