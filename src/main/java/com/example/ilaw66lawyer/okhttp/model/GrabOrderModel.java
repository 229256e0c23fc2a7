/*
 * Takes an order id and the presenter only; no LifecycleProvider is passed here.
 */
package com.example.ilaw66lawyer.okhttp.model;

import com.example.ilaw66lawyer.okhttp.presenter.GrabOrderPresenter;

public interface GrabOrderModel {
    void onGrabOrder(String orderId, GrabOrderPresenter presenter);
}
