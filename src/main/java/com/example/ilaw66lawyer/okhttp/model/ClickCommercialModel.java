/*
 * One call takes an id and a status string, together with the caller's LifecycleProvider and the
 * presenter to use.
 */
package com.example.ilaw66lawyer.okhttp.model;

import com.example.ilaw66lawyer.okhttp.presenter.ClickCommercialPresenter;
import com.trello.rxlifecycle2.LifecycleProvider;

public interface ClickCommercialModel {
    void onClick(String id, String status, LifecycleProvider provider, ClickCommercialPresenter presenter);
}
