/*
 * One method covers both lookups: the boolean flag and the id travel together in one call,
 * alongside the provider and presenter.
 */
package com.example.ilaw66lawyer.okhttp.model;

import com.example.ilaw66lawyer.okhttp.presenter.GetProvincesOrCityPresenter;
import com.trello.rxlifecycle2.LifecycleProvider;

public interface GetProvincesOrCityModel {
    void onGetProvincesOrCity(boolean isProvince, String id, LifecycleProvider provider, GetProvincesOrCityPresenter presenter);
}
