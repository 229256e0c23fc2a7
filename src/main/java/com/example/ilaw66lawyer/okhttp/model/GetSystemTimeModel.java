/*
 * Takes only the presenter; unlike most sibling models, no LifecycleProvider is passed.
 */
package com.example.ilaw66lawyer.okhttp.model;

import com.example.ilaw66lawyer.okhttp.presenter.GetSystemTimePresenter;

public interface GetSystemTimeModel {
    void onGetSystemTime(GetSystemTimePresenter presenter);
}
