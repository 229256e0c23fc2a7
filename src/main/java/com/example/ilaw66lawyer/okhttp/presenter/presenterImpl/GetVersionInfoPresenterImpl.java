/*
 * Sends a version string to a GetVersionInfoModelImpl and passes the VersionInfoBean and status
 * callbacks back to GetVersionInfoView. The model uses this presenter as its listener, and each
 * callback is a direct pass-through. The context kept by BaseImpl supplies the lifecycle provider
 * at request time and is cleared when onFinish arrives.
 */
package com.example.ilaw66lawyer.okhttp.presenter.presenterImpl;

import android.content.Context;

import com.example.ilaw66lawyer.okhttp.bean.VersionInfoBean;
import com.example.ilaw66lawyer.okhttp.model.GetVersionInfoModel;
import com.example.ilaw66lawyer.okhttp.model.modelImpl.GetVersionInfoModelImpl;
import com.example.ilaw66lawyer.okhttp.presenter.GetVersionInfoPresenter;
import com.example.ilaw66lawyer.okhttp.view.GetVersionInfoView;

public class GetVersionInfoPresenterImpl extends BaseImpl implements GetVersionInfoPresenter {

    private GetVersionInfoView versionInfoView;
    private GetVersionInfoModel versionInfoModel;

    public GetVersionInfoPresenterImpl(Context mContext, GetVersionInfoView versionInfoView) {
        super(mContext);
        this.versionInfoView = versionInfoView;
        versionInfoModel = new GetVersionInfoModelImpl();
    }

    @Override
    public void onGetVersion(String version) {
        // The version string is forwarded without checks. The provider is read at this moment, so
        // it is null if onFinish has already run.
        versionInfoModel.onGetVersionInfo(version,getLifecycleProvider(),this);
    }

    @Override
    public void onNetError() {
        versionInfoView.onNetError();
    }

    @Override
    public void onCheckParam(String which) {
        versionInfoView.onCheckParam(which);
    }

    @Override
    public void onPre() {
        versionInfoView.onPre();
    }

    @Override
    public void onSuccess(VersionInfoBean versionInfo) {
        versionInfoView.onSuccess(versionInfo);
    }

    @Override
    public void onTokenInvalid() {
        versionInfoView.onTokenInvalid();
    }

    @Override
    public void onError(String code, String error) {
        versionInfoView.onError(code,error);
    }

    @Override
    public void onFailure(String code, String error) {
        versionInfoView.onFailure(code,error);
    }

    @Override
    public void onFinish() {
        versionInfoView.onFinish();
        // The view is told of the finish before the context is released.
        doDestroy();
    }
}
