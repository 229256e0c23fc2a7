/*
 * Fetches the list of source types and passes the model's outcome to the screen. The constructor
 * pairs the given view with a new QuerySourceTypeModelImpl. onQuerySourceType sends no request
 * arguments, only BaseImpl's lifecycle provider and this presenter as the callback. Each callback
 * forwards its arguments to the view unchanged, and onFinish also calls doDestroy after the view
 * has been told.
 */
package com.example.ilaw66lawyer.okhttp.presenter.presenterImpl;

import android.content.Context;

import com.example.ilaw66lawyer.okhttp.bean.SourceTypeBean;
import com.example.ilaw66lawyer.okhttp.model.QuerySourceTypeModel;
import com.example.ilaw66lawyer.okhttp.model.modelImpl.QuerySourceTypeModelImpl;
import com.example.ilaw66lawyer.okhttp.presenter.QuerySourceTypePresenter;
import com.example.ilaw66lawyer.okhttp.view.QuerySourceTypeView;

import java.util.ArrayList;

public class QuerySourceTypePresenterImpl extends BaseImpl implements QuerySourceTypePresenter {
    private QuerySourceTypeView sourceTypeView;
    private QuerySourceTypeModel sourceTypeModel;

    public QuerySourceTypePresenterImpl(Context mContext, QuerySourceTypeView typeView) {
        super(mContext);
        this.sourceTypeView = typeView;
        this.sourceTypeModel = new QuerySourceTypeModelImpl();
    }

    @Override
    public void onQuerySourceType() {
        // Because this presenter is the callback, the model's results come back through the
        // methods that follow.
        sourceTypeModel.onQuerySourceType(getLifecycleProvider(), this);
    }

    @Override
    public void onNetError() {
        sourceTypeView.onNetError();
    }

    @Override
    public void onCheckParam(String msg) {
        sourceTypeView.onCheckParam(msg);
    }

    @Override
    public void onPre() {
        sourceTypeView.onPre();
    }

    @Override
    public void onSuccess(ArrayList<SourceTypeBean> result) {
        // The list reference is passed on as received; nothing here copies, filters or null-checks
        // it.
        sourceTypeView.onSuccess(result);
    }

    @Override
    public void onTokenInvalid() {
        sourceTypeView.onTokenInvalid();
    }

    @Override
    public void onError(String code, String msg) {
        sourceTypeView.onError(code, msg);
    }

    @Override
    public void onFailure(String code, String msg) {
        sourceTypeView.onFailure(code, msg);
    }

    @Override
    public void onFinish() {
        sourceTypeView.onFinish();
        doDestroy();
    }
}
