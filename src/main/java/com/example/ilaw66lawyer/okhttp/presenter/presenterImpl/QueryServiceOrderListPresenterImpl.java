/*
 * Loads a page of service orders: onQueryServiceOrder hands page and size to a
 * QueryServiceOrderListModelImpl, which reports back with this presenter as its callback. Every
 * callback below passes its arguments straight to the QueryServiceOrderListView, so the ArrayList
 * from the model reaches the view as the same object. onFinish is the only method with an extra
 * step, a call to doDestroy after the view has been told.
 */
package com.example.ilaw66lawyer.okhttp.presenter.presenterImpl;

import android.content.Context;

import com.example.ilaw66lawyer.entity.ilawentity.ServiceOrder;
import com.example.ilaw66lawyer.okhttp.model.QueryServiceOrderListModel;
import com.example.ilaw66lawyer.okhttp.model.modelImpl.QueryServiceOrderListModelImpl;
import com.example.ilaw66lawyer.okhttp.presenter.QueryServiceOrderListPresenter;
import com.example.ilaw66lawyer.okhttp.view.QueryServiceOrderListView;

import java.util.ArrayList;

public class QueryServiceOrderListPresenterImpl extends BaseImpl implements QueryServiceOrderListPresenter {
    /**
     * The view and model are set once in the constructor and never changed, so an instance always
     * talks to the same view.
     */
    private QueryServiceOrderListView serviceOrderListView;
    private QueryServiceOrderListModel serviceOrderListModel;

    public QueryServiceOrderListPresenterImpl(Context mContext, QueryServiceOrderListView view) {
        super(mContext);
        this.serviceOrderListView = view;
        this.serviceOrderListModel = new QueryServiceOrderListModelImpl();
    }

    @Override
    public void onQueryServiceOrder(int page, int size) {
        // page and size are sent unchecked.
        serviceOrderListModel.onQueryServiceOrderList(page,size,getLifecycleProvider(),this);
    }

    @Override
    public void onNetError() {
        serviceOrderListView.onNetError();
    }

    @Override
    public void onCheckParam(String param) {
        serviceOrderListView.onCheckParam(param);
    }

    @Override
    public void onPre() {
        serviceOrderListView.onPre();
    }

    @Override
    public void onSuccess(ArrayList<ServiceOrder> list) {
        serviceOrderListView.onSuccess(list);
    }

    @Override
    public void onTokenInvalid() {
        serviceOrderListView.onTokenInvalid();
    }

    @Override
    public void onError(String code, String error) {
        serviceOrderListView.onError(code,error);
    }

    @Override
    public void onFailure(String errorMsg, String code) {
        serviceOrderListView.onFailure(errorMsg,code);
    }

    @Override
    public void onFinish() {
        serviceOrderListView.onFinish();
        doDestroy();
    }
}
