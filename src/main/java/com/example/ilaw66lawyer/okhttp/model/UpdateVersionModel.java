/*
 * Declares a call with no inputs besides the caller's LifecycleProvider and the presenter.
 */
package com.example.ilaw66lawyer.okhttp.model;

import com.example.ilaw66lawyer.okhttp.presenter.UpdateVersionPresenter;
import com.trello.rxlifecycle2.LifecycleProvider;

public interface UpdateVersionModel {
    void onUpdate(LifecycleProvider provider, UpdateVersionPresenter presenter);
}
