/*
 * Starts a version check and passes the model's outcome to the screen. The constructor creates an
 * UpdateVersionModelImpl. onUpdateVersion takes no arguments and passes only BaseImpl's lifecycle
 * provider and this presenter as the callback. Every callback forwards straight to the view, and
 * onFinish calls doDestroy after the view has been told.
 */
package com.example.ilaw66lawyer.okhttp.presenter.presenterImpl;

import android.content.Context;

import com.example.ilaw66lawyer.okhttp.model.UpdateVersionModel;
import com.example.ilaw66lawyer.okhttp.model.modelImpl.UpdateVersionModelImpl;
import com.example.ilaw66lawyer.okhttp.presenter.UpdateVersionPresenter;
import com.example.ilaw66lawyer.okhttp.view.UpdateVersionView;

public class UpdateVersionPresenterImpl extends BaseImpl implements UpdateVersionPresenter {
    private UpdateVersionView versionView;
    private UpdateVersionModel versionModel;
    public UpdateVersionPresenterImpl(Context mContext, UpdateVersionView versionView) {
        super(mContext);
        this.versionView = versionView;
        this.versionModel = new UpdateVersionModelImpl();
    }

    @Override
    public void onUpdateVersion() {
        // Passing this routes the model's results into the callback methods below.
        versionModel.onUpdate(getLifecycleProvider(), this);
    }

    @Override
    public void onNetError() {
        versionView.onNetError();
    }

    @Override
    public void onCheckParam(String msg) {
        versionView.onCheckParam(msg);
    }

    @Override
    public void onPre() {
        versionView.onPre();
    }

    @Override
    public void onSuccess() {
        // No version data is passed along; the view receives only the success signal.
        versionView.onSuccess();
    }

    @Override
    public void onTokenInvalid() {
        versionView.onTokenInvalid();
    }

    @Override
    public void onError(String code, String msg) {
        versionView.onError(code, msg);
    }

    @Override
    public void onFailure(String code, String msg) {
        versionView.onFailure(code, msg);
    }

    @Override
    public void onFinish() {
        versionView.onFinish();
        doDestroy();
    }
}
