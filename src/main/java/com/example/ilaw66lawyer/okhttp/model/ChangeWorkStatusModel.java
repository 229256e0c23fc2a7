/*
 * Declares one work-status change call: a status string, the caller's LifecycleProvider and the
 * presenter, all passed per call rather than stored.
 */
package com.example.ilaw66lawyer.okhttp.model;

import com.example.ilaw66lawyer.okhttp.presenter.ChangeWorkStatusPresenter;
import com.trello.rxlifecycle2.LifecycleProvider;

public interface ChangeWorkStatusModel {
    void onChangeStatus(String status, LifecycleProvider provider, ChangeWorkStatusPresenter presenter);
}
