/*
 * Asks a GetBuySourceModelImpl for the buy-source list and passes the result and status callbacks
 * on to GetBuySourceView. The model reports to this presenter. The presenter adds no logic of its
 * own and only forwards each call. The context kept by BaseImpl supplies the lifecycle provider
 * for the request and is cleared in onFinish.
 */
package com.example.ilaw66lawyer.okhttp.presenter.presenterImpl;

import android.content.Context;

import com.example.ilaw66lawyer.entity.ilawentity.MyCallbackClue;
import com.example.ilaw66lawyer.okhttp.model.GetBuySourceModel;
import com.example.ilaw66lawyer.okhttp.model.modelImpl.GetBuySourceModelImpl;
import com.example.ilaw66lawyer.okhttp.presenter.GetBuySourcePresenter;
import com.example.ilaw66lawyer.okhttp.view.GetBuySourceView;

import java.util.ArrayList;

public class GetBuySourcePresenterImpl extends BaseImpl implements GetBuySourcePresenter {

    private GetBuySourceView buySourceView;
    private GetBuySourceModel buySourceModel;

    public GetBuySourcePresenterImpl(Context mContext, GetBuySourceView buySourceView) {
        super(mContext);
        this.buySourceView = buySourceView;
        buySourceModel = new GetBuySourceModelImpl();
    }

    @Override
    public void onQueryBuySource() {
        // No query parameters are sent, only the lifecycle provider and this presenter as the
        // callback target.
        buySourceModel.onQueryBuySource(getLifecycleProvider(),this);
    }

    @Override
    public void onNetError() {
        buySourceView.onNetError();
    }

    @Override
    public void onCheckParam(String which) {
        buySourceView.onCheckParam(which);
    }

    @Override
    public void onPre() {
        buySourceView.onPre();
    }

    @Override
    public void onSuccess(ArrayList<MyCallbackClue> buySource) {
        buySourceView.onSuccess(buySource);
    }

    @Override
    public void onTokenInvalid() {
        buySourceView.onTokenInvalid();
    }

    @Override
    public void onError(String code, String error) {
        buySourceView.onError(code,error);
    }

    @Override
    public void onFailure(String code, String error) {
        buySourceView.onFailure(code,error);
    }

    @Override
    public void onFinish() {
        buySourceView.onFinish();
        // The view hears about the finish before the context is cleared.
        doDestroy();
    }
}
