/*
 * Requests the lawyer's info from a GetLawyerIdModelImpl and sends the LawyerInfoBean or status
 * callbacks back to GetLawyerIdView. The model uses this presenter as its listener. Each callback
 * is a direct pass-through. The context from BaseImpl is turned into the request's lifecycle
 * provider and is dropped when the finish callback arrives.
 */
package com.example.ilaw66lawyer.okhttp.presenter.presenterImpl;

import android.content.Context;

import com.example.ilaw66lawyer.okhttp.bean.LawyerInfoBean;
import com.example.ilaw66lawyer.okhttp.model.GetLawyerIdModel;
import com.example.ilaw66lawyer.okhttp.model.modelImpl.GetLawyerIdModelImpl;
import com.example.ilaw66lawyer.okhttp.presenter.GetLawyerIdPresenter;
import com.example.ilaw66lawyer.okhttp.view.GetLawyerIdView;

public class GetLawyerIdPresenterImpl extends BaseImpl implements GetLawyerIdPresenter {

    private GetLawyerIdView getLawyerIdView;
    private GetLawyerIdModel getLawyerIdModel;

    public GetLawyerIdPresenterImpl(Context mContext, GetLawyerIdView getLawyerIdView) {
        super(mContext);
        this.getLawyerIdView = getLawyerIdView;
        getLawyerIdModel = new GetLawyerIdModelImpl();
    }

    @Override
    public void getLawyerId() {
        // Sends no arguments besides the provider and the listener.
        getLawyerIdModel.getLawyerId(getLifecycleProvider(),this);
    }

    @Override
    public void onNetError() {
        getLawyerIdView.onNetError();
    }

    @Override
    public void onCheckParam(String which) {
        getLawyerIdView.onCheckParam(which);
    }

    @Override
    public void onPre() {
        getLawyerIdView.onPre();
    }

    @Override
    public void onSuccess(LawyerInfoBean lawyerBean) {
        getLawyerIdView.onSuccess(lawyerBean);
    }

    @Override
    public void onTokenInvalid() {
        getLawyerIdView.onTokenInvalid();
    }

    @Override
    public void onError(String code, String error) {
        getLawyerIdView.onError(code,error);
    }

    @Override
    public void onFailure(String code, String error) {
        getLawyerIdView.onFailure(code,error);
    }

    @Override
    public void onFinish() {
        getLawyerIdView.onFinish();
        // The view's onFinish runs before doDestroy clears the context.
        doDestroy();
    }
}
