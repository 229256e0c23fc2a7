/*
 * Runs a service-detail query keyed by two type strings through a QueryServiceDetailModelImpl and
 * relays the model's callbacks to a QueryServiceDetailView. onSuccess carries no data, so the view
 * learns only that the request succeeded. Each callback passes its arguments on unchanged, and
 * onFinish calls doDestroy once the view has been told.
 */
package com.example.ilaw66lawyer.okhttp.presenter.presenterImpl;

import android.content.Context;

import com.example.ilaw66lawyer.okhttp.model.QueryServiceDetailModel;
import com.example.ilaw66lawyer.okhttp.model.modelImpl.QueryServiceDetailModelImpl;
import com.example.ilaw66lawyer.okhttp.presenter.QueryServiceDetailPresenter;
import com.example.ilaw66lawyer.okhttp.view.QueryServiceDetailView;

public class QueryServiceDetailPresenterImpl extends BaseImpl implements QueryServiceDetailPresenter {
    private QueryServiceDetailView serviceDetailView;
    private QueryServiceDetailModel serviceDetailModel;
    public QueryServiceDetailPresenterImpl(Context mContext, QueryServiceDetailView serviceDetailView) {
        super(mContext);
        this.serviceDetailView = serviceDetailView;
        this.serviceDetailModel = new QueryServiceDetailModelImpl();
    }

    @Override
    public void onQueryServiceDetail(String type1, String type2) {
        // type1 and type2 go to the model in that order, with no check here for null or empty
        // values, followed by the lifecycle provider and this presenter as listener.
        serviceDetailModel.onQueryServiceDetail(type1,type2,getLifecycleProvider(),this);
    }



    @Override
    public void onNetError() {
        serviceDetailView.onNetError();
    }

    @Override
    public void onCheckParam(String param) {
        serviceDetailView.onCheckParam(param);
    }

    @Override
    public void onPre() {
        serviceDetailView.onPre();
    }

    @Override
    public void onSuccess() {
        serviceDetailView.onSuccess();
    }

    @Override
    public void onTokenInvalid() {
        serviceDetailView.onTokenInvalid();
    }

    @Override
    public void onError(String code, String error) {
        serviceDetailView.onError(code,error);
    }

    @Override
    public void onFailure(String errorMsg, String code) {
        serviceDetailView.onFailure(errorMsg,code);
    }

    @Override
    public void onFinish() {
        serviceDetailView.onFinish();
        doDestroy();
    }
}
