/*
 * Loads the details of a single clue by its int id through a QuerySourceInfoModelImpl and relays
 * the model's callbacks to a QuerySourceInfoView. On success the view receives the SourceBean the
 * model produced; every other callback forwards its arguments in the order received.
 */
package com.example.ilaw66lawyer.okhttp.presenter.presenterImpl;

import android.content.Context;

import com.example.ilaw66lawyer.okhttp.bean.SourceBean;
import com.example.ilaw66lawyer.okhttp.model.QuerySourceInfoModel;
import com.example.ilaw66lawyer.okhttp.model.modelImpl.QuerySourceInfoModelImpl;
import com.example.ilaw66lawyer.okhttp.presenter.QuerySourceInfoPresenter;
import com.example.ilaw66lawyer.okhttp.view.QuerySourceInfoView;

public class QuerySourceInfoPresenterImpl extends BaseImpl implements QuerySourceInfoPresenter {
    private QuerySourceInfoView sourceInfoView;
    private QuerySourceInfoModel sourceInfoModel;
    public QuerySourceInfoPresenterImpl(Context mContext, QuerySourceInfoView sourceInfoView) {
        super(mContext);
        this.sourceInfoView = sourceInfoView;
        this.sourceInfoModel = new QuerySourceInfoModelImpl();
    }

    @Override
    public void onQuerySourceInfo(int clueId) {
        // clueId is forwarded as given; zero or negative ids are not rejected here.
        sourceInfoModel.onQuerySourceInfo(clueId,getLifecycleProvider(),this);
    }



    @Override
    public void onNetError() {
        sourceInfoView.onNetError();
    }

    @Override
    public void onCheckParam(String param) {
        sourceInfoView.onCheckParam(param);
    }

    @Override
    public void onPre() {
        sourceInfoView.onPre();
    }

    @Override
    public void onSuccess(SourceBean sourceBean) {
        sourceInfoView.onSuccess(sourceBean);
    }

    @Override
    public void onTokenInvalid() {
        sourceInfoView.onTokenInvalid();
    }

    /**
     * onError's parameters are code then message, the reverse of onFailure below.
     */
    @Override
    public void onError(String code, String error) {
        sourceInfoView.onError(code,error);
    }

    @Override
    public void onFailure(String errorMsg, String code) {
        sourceInfoView.onFailure(errorMsg,code);
    }

    @Override
    public void onFinish() {
        // doDestroy from BaseImpl is called only here, after the view has been told the request
        // finished.
        sourceInfoView.onFinish();
        doDestroy();
    }
}
