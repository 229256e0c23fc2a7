/*
 * Lets a screen request one page of sources filtered by state, grabbing lawyer and lawyer id, and
 * passes the outcome back to that screen. The constructor builds its own model. onQuerySourceList
 * hands the arguments to that model, together with BaseImpl's lifecycle provider and this
 * presenter as the callback. Every callback method passes its arguments straight to the view, and
 * onFinish also calls doDestroy.
 */
package com.example.ilaw66lawyer.okhttp.presenter.presenterImpl;

import android.content.Context;

import com.example.ilaw66lawyer.okhttp.bean.SourceBean;
import com.example.ilaw66lawyer.okhttp.model.QuerySourceListModel;
import com.example.ilaw66lawyer.okhttp.model.modelImpl.QuerySourceListModelImpl;
import com.example.ilaw66lawyer.okhttp.presenter.QuerySourceListPresenter;
import com.example.ilaw66lawyer.okhttp.view.QuerySourceListView;

import java.util.ArrayList;

public class QuerySourceListPresenterImpl extends BaseImpl implements QuerySourceListPresenter {
    /**
     * The view is stored without a null check, so a null view only fails when the first callback
     * reaches it.
     */
    private QuerySourceListView sourceListView;
    private QuerySourceListModel sourceListModel;

    public QuerySourceListPresenterImpl(Context mContext, QuerySourceListView querySourceListView) {
        super(mContext);
        this.sourceListView = querySourceListView;
        this.sourceListModel = new QuerySourceListModelImpl();
    }

    @Override
    public void onQuerySourceList(int currPage, int pageSize, String state, String grabLawyer, String lawyerId) {
        // The paging and filter values reach the model in the order received. Passing this makes
        // the presenter the model's callback, so results come back through the methods below.
        sourceListModel.onQuerySources(currPage, pageSize, state, grabLawyer, lawyerId, getLifecycleProvider(), this);
    }

    @Override
    public void onNetError() {
        sourceListView.onNetError();
    }

    @Override
    public void onCheckParam(String msg) {
        sourceListView.onCheckParam(msg);
    }

    @Override
    public void onPre() {
        sourceListView.onPre();
    }

    @Override
    public void onSuccess(ArrayList<SourceBean> datas) {
        sourceListView.onSuccess(datas);
    }

    @Override
    public void onTokenInvalid() {
        sourceListView.onTokenInvalid();
    }

    @Override
    public void onError(String code, String msg) {
        sourceListView.onError(code, msg);
    }

    @Override
    public void onFailure(String msg, String msg1) {
        sourceListView.onFailure(msg, msg1);
    }

    @Override
    public void onFinish() {
        // The view is notified before doDestroy runs.
        sourceListView.onFinish();
        doDestroy();
    }
}
