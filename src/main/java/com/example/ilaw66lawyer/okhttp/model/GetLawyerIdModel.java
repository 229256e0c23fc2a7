/*
 * Declares one method that takes no query data, only a LifecycleProvider and the presenter.
 */
package com.example.ilaw66lawyer.okhttp.model;

import com.example.ilaw66lawyer.okhttp.presenter.GetLawyerIdPresenter;
import com.trello.rxlifecycle2.LifecycleProvider;

public interface GetLawyerIdModel {
    void getLawyerId(LifecycleProvider provider, GetLawyerIdPresenter presenter);
}
