/*
 * Requests a new-message count from a QueryNewMsgCountModelImpl and relays the model's callbacks
 * to a QueryNewMsgCountView. onQueryMsgCount starts the call, the model answers through the
 * methods below, and each of them forwards its arguments without change. onFinish is the only one
 * that does more: it calls doDestroy after the view has been told.
 */
package com.example.ilaw66lawyer.okhttp.presenter.presenterImpl;

import android.content.Context;

import com.example.ilaw66lawyer.okhttp.model.QueryNewMsgCountModel;
import com.example.ilaw66lawyer.okhttp.model.modelImpl.QueryNewMsgCountModelImpl;
import com.example.ilaw66lawyer.okhttp.presenter.QueryNewMsgCountPresenter;
import com.example.ilaw66lawyer.okhttp.view.QueryNewMsgCountView;

public class QueryNewMsgCountPresenterImpl extends BaseImpl implements QueryNewMsgCountPresenter {
    private QueryNewMsgCountView newMsgCountView;
    private QueryNewMsgCountModel newMsgCountModel;
    public QueryNewMsgCountPresenterImpl(Context mContext, QueryNewMsgCountView newMsgCountView) {
        super(mContext);
        this.newMsgCountView = newMsgCountView;
        this.newMsgCountModel = new QueryNewMsgCountModelImpl();
    }

    @Override
    public void onQueryMsgCount() {
        // The presenter method is onQueryMsgCount, but the model method it calls is
        // onQueryNewMsgCount. Only the lifecycle provider and this listener are passed.
        newMsgCountModel.onQueryNewMsgCount(getLifecycleProvider(),this);
    }

    @Override
    public void onNetError() {
        newMsgCountView.onNetError();
    }

    @Override
    public void onCheckParam(String param) {
        newMsgCountView.onCheckParam(param);
    }

    @Override
    public void onPre() {
        newMsgCountView.onPre();
    }

    @Override
    public void onSuccess(String count) {
        // The count arrives and is forwarded as a String; nothing here parses it.
        newMsgCountView.onSuccess(count);
    }

    @Override
    public void onTokenInvalid() {
        newMsgCountView.onTokenInvalid();
    }

    @Override
    public void onError(String code, String error) {
        newMsgCountView.onError(code,error);
    }

    @Override
    public void onFailure(String errorMsg, String code) {
        newMsgCountView.onFailure(errorMsg,code);
    }

    @Override
    public void onFinish() {
        newMsgCountView.onFinish();
        doDestroy();
    }
}
