/*
 * Queries a filtered, paged order list. onQueryOrderList sends six filter and paging values to a
 * QueryOrderListModelImpl, and the AllOrder result or any error comes back through this presenter
 * to the QueryOrderListView. Every callback is a direct relay; onFinish also calls the base class
 * doDestroy.
 */
package com.example.ilaw66lawyer.okhttp.presenter.presenterImpl;

import android.content.Context;

import com.example.ilaw66lawyer.entity.ilawentity.AllOrder;
import com.example.ilaw66lawyer.okhttp.model.QueryOrderListModel;
import com.example.ilaw66lawyer.okhttp.model.modelImpl.QueryOrderListModelImpl;
import com.example.ilaw66lawyer.okhttp.presenter.QueryOrderListPresenter;
import com.example.ilaw66lawyer.okhttp.view.QueryOrderListView;

public class QueryOrderListPresenterImpl extends BaseImpl implements QueryOrderListPresenter {
    private QueryOrderListView orderListView;
    private QueryOrderListModel orderListModel;
    public QueryOrderListPresenterImpl(Context mContext, QueryOrderListView orderListView) {
        super(mContext);
        this.orderListView = orderListView;
        this.orderListModel = new QueryOrderListModelImpl();
    }

    @Override
    public void onQueryOrderList(String orderType, String orderStatus, int page, int size, String orderId, String origin) {
        // The six arguments keep their order (type, status, page, size, id, origin) before the
        // lifecycle provider and this callback. Swapping two of the String arguments would still
        // compile but would send the wrong filters.
        orderListModel.onQueryOrder(orderType,orderStatus,page,size,orderId,origin,getLifecycleProvider(),this);
    }

    @Override
    public void onNetError() {
        orderListView.onNetError();
    }

    @Override
    public void onCheckParam(String param) {
        orderListView.onCheckParam(param);
    }

    @Override
    public void onPre() {
        orderListView.onPre();
    }

    @Override
    public void onSuccess(AllOrder allOrder) {
        orderListView.onSuccess(allOrder);
    }

    @Override
    public void onTokenInvalid() {
        orderListView.onTokenInvalid();
    }

    @Override
    public void onError(String code, String error) {
        orderListView.onError(code,error);
    }

    @Override
    public void onFailure(String errorMsg, String code) {
        // Unlike onError, onFailure receives the message before the code, and it passes them on in
        // that order.
        orderListView.onFailure(errorMsg,code);
    }

    @Override
    public void onFinish() {
        orderListView.onFinish();
        doDestroy();
    }
}
