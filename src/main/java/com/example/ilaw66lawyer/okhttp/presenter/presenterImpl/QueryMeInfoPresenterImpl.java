/*
 * Fetches a MyMessage object through a QueryMeInfoModelImpl and hands each result or error
 * callback to the QueryMeInfoView. The query takes no parameters: the model gets only the base
 * class lifecycle provider and this presenter as its listener. onFinish tells the view and then
 * calls doDestroy.
 */
package com.example.ilaw66lawyer.okhttp.presenter.presenterImpl;

import android.content.Context;

import com.example.ilaw66lawyer.okhttp.bean.MyMessage;
import com.example.ilaw66lawyer.okhttp.model.QueryMeInfoModel;
import com.example.ilaw66lawyer.okhttp.model.modelImpl.QueryMeInfoModelImpl;
import com.example.ilaw66lawyer.okhttp.presenter.QueryMeInfoPresenter;
import com.example.ilaw66lawyer.okhttp.view.QueryMeInfoView;

public class QueryMeInfoPresenterImpl extends BaseImpl implements QueryMeInfoPresenter {
    private QueryMeInfoView meInfoView;
    private QueryMeInfoModel meInfoModel;
    public QueryMeInfoPresenterImpl(Context mContext, QueryMeInfoView meInfoView) {
        super(mContext);
        this.meInfoView = meInfoView;
        this.meInfoModel = new QueryMeInfoModelImpl();
    }

    @Override
    public void onQueryMeInfo() {
        meInfoModel.onQueryMeInfo(getLifecycleProvider(),this);
    }

    @Override
    public void onNetError() {
        meInfoView.onNetError();
    }

    @Override
    public void onCheckParam(String param) {
        meInfoView.onCheckParam(param);
    }

    @Override
    public void onPre() {
        meInfoView.onPre();
    }

    @Override
    public void onSuccess(MyMessage myMessage) {
        // Delivers the MyMessage object from the model to the view as is, with no null check here.
        meInfoView.onSuccess(myMessage);
    }

    @Override
    public void onTokenInvalid() {
        meInfoView.onTokenInvalid();
    }

    @Override
    public void onError(String code, String error) {
        meInfoView.onError(code,error);
    }

    @Override
    public void onFailure(String errorMsg, String code) {
        meInfoView.onFailure(errorMsg,code);
    }

    @Override
    public void onFinish() {
        // doDestroy runs after the view's onFinish.
        meInfoView.onFinish();
        doDestroy();
    }
}
