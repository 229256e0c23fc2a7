/*
 * onGrabOrder takes the order id as a string, and onSuccess delivers the outcome as an
 * OrderResult.
 */
package com.example.ilaw66lawyer.okhttp.presenter;

import com.example.ilaw66lawyer.entity.ilawentity.OrderResult;

public interface GrabOrderPresenter extends BasePresenter{
    /**
     * 抢单成功
     * @param orderResult
     */
    void onSuccess(OrderResult orderResult);

    /**
     * 抢单
     */
    void onGrabOrder(String id);
}
