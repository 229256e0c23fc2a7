/*
 * Sits between a grab-order screen and its network model: the screen calls onGrabOrder, the
 * request goes to a GrabOrderModelImpl with this presenter as its callback, and each callback
 * below is relayed unchanged to the GrabOrderView. The view and model are set in the constructor
 * and never replaced. onFinish is the one callback that does more: it calls the base class
 * doDestroy after the view has been told.
 */
package com.example.ilaw66lawyer.okhttp.presenter.presenterImpl;

import android.content.Context;

import com.example.ilaw66lawyer.entity.ilawentity.OrderResult;
import com.example.ilaw66lawyer.okhttp.model.GrabOrderModel;
import com.example.ilaw66lawyer.okhttp.model.modelImpl.GrabOrderModelImpl;
import com.example.ilaw66lawyer.okhttp.presenter.GrabOrderPresenter;
import com.example.ilaw66lawyer.okhttp.view.GrabOrderView;

public class GrabOrderPresenterImpl extends BaseImpl implements GrabOrderPresenter {
    private GrabOrderView grabOrderView;
    private GrabOrderModel grabOrderModel;

    public GrabOrderPresenterImpl(Context mContext, GrabOrderView orderView) {
        super(mContext);
        grabOrderView = orderView;
        grabOrderModel = new GrabOrderModelImpl();
    }

    @Override
    public void onGrabOrder(String requestIds) {
        // Passes only the ids string and this presenter to the model. Unlike the request methods
        // of the other presenters in this package, it does not hand over a lifecycle provider from
        // getLifecycleProvider.
        grabOrderModel.onGrabOrder(requestIds, this);
    }

    @Override
    public void onNetError() {
        grabOrderView.onNetError();
    }

    @Override
    public void onCheckParam(String param) {
        grabOrderView.onCheckParam(param);
    }

    @Override
    public void onPre() {
        grabOrderView.onPre();
    }

    @Override
    public void onSuccess(OrderResult orderResult) {
        grabOrderView.onSuccess(orderResult);
    }

    @Override
    public void onTokenInvalid() {
        grabOrderView.onTokenInvalid();
    }

    @Override
    public void onError(String code, String error) {
        grabOrderView.onError(code, error);
    }

    @Override
    public void onFailure(String errorMsg, String code) {
        grabOrderView.onFailure(errorMsg, code);
    }

    @Override
    public void onFinish() {
        grabOrderView.onFinish();
        doDestroy();
    }
}
