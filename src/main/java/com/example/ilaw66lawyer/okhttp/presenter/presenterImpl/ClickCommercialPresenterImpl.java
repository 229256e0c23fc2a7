/*
 * Sends a click on a commercial item, given by id and status, to a ClickCommercialModelImpl and
 * relays every callback from the model to ClickCommercialView without change. The presenter is the
 * listener the model calls back. The lifecycle provider comes from the context kept by BaseImpl,
 * and that context is cleared when onFinish arrives.
 */
package com.example.ilaw66lawyer.okhttp.presenter.presenterImpl;

import android.content.Context;

import com.example.ilaw66lawyer.okhttp.model.ClickCommercialModel;
import com.example.ilaw66lawyer.okhttp.model.modelImpl.ClickCommercialModelImpl;
import com.example.ilaw66lawyer.okhttp.presenter.ClickCommercialPresenter;
import com.example.ilaw66lawyer.okhttp.view.ClickCommercialView;

public class ClickCommercialPresenterImpl extends BaseImpl implements ClickCommercialPresenter {
    private ClickCommercialView clickCommercialView;
    private ClickCommercialModel clickCommercialModel;

    public ClickCommercialPresenterImpl(Context mContext, ClickCommercialView clickCommercialView) {
        super(mContext);
        this.clickCommercialView = clickCommercialView;
        this.clickCommercialModel = new ClickCommercialModelImpl();
    }

    @Override
    public void onClickCommercial(String id, String status) {
        // Neither id nor status is checked here. Any parameter problem comes back through
        // onCheckParam with the name of the failing parameter, which is passed to the view.
        clickCommercialModel.onClick(id,status,getLifecycleProvider(),this);
    }

    @Override
    public void onNetError() {
        clickCommercialView.onNetError();
    }

    @Override
    public void onCheckParam(String which) {
        clickCommercialView.onCheckParam(which);
    }

    @Override
    public void onPre() {
        clickCommercialView.onPre();
    }

    @Override
    public void onSuccess() {
        clickCommercialView.onSuccess();
    }

    @Override
    public void onTokenInvalid() {
        clickCommercialView.onTokenInvalid();
    }

    @Override
    public void onError(String code, String error) {
        clickCommercialView.onError(code,error);
    }

    @Override
    public void onFailure(String code, String error) {
        clickCommercialView.onFailure(code,error);
    }

    @Override
    public void onFinish() {
        clickCommercialView.onFinish();
        // After this, getLifecycleProvider returns null, so a later onClickCommercial call on the
        // same instance gives the model no provider.
        doDestroy();
    }
}
