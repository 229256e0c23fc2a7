/*
 * Asks a GetCommercialModelImpl for commercial content of a given type and passes the model's
 * callbacks to GetCommercialView unchanged. The model calls back into this presenter, which
 * forwards each call. The stored context provides the lifecycle provider when the request is made
 * and is released once onFinish has been passed on.
 */
package com.example.ilaw66lawyer.okhttp.presenter.presenterImpl;

import android.content.Context;

import com.example.ilaw66lawyer.okhttp.model.GetCommercialModel;
import com.example.ilaw66lawyer.okhttp.model.modelImpl.GetCommercialModelImpl;
import com.example.ilaw66lawyer.okhttp.presenter.GetCommercialPresenter;
import com.example.ilaw66lawyer.okhttp.view.GetCommercialView;

public class GetCommercialPresenterImpl extends BaseImpl implements GetCommercialPresenter {
    private GetCommercialView commercialView;
    private GetCommercialModel commercialModel;

    public GetCommercialPresenterImpl(Context mContext, GetCommercialView commercialView) {
        super(mContext);
        this.commercialView = commercialView;
        this.commercialModel = new GetCommercialModelImpl();
    }

    @Override
    public void GetCommercial(String type) {
        // The type string is forwarded without any check, together with the provider read from the
        // current context.
        commercialModel.onGetCommercial(type,getLifecycleProvider(),this);
    }

    @Override
    public void onNetError() {
        commercialView.onNetError();
    }

    @Override
    public void onCheckParam(String which) {
        commercialView.onCheckParam(which);
    }

    @Override
    public void onPre() {
        commercialView.onPre();
    }

    @Override
    public void onSuccess(String commercial) {
        commercialView.onSuccess(commercial);
    }

    @Override
    public void onTokenInvalid() {
        commercialView.onTokenInvalid();
    }

    @Override
    public void onError(String code, String error) {
        commercialView.onError(code,error);
    }

    @Override
    public void onFailure(String code, String error) {
        commercialView.onFailure(code,error);
    }

    @Override
    public void onFinish() {
        commercialView.onFinish();
        // After this, a new GetCommercial call on this instance passes a null provider.
        doDestroy();
    }
}
