/*
 * Sends edits to an existing source, identified by id, and passes the model's outcome to the
 * editing screen. The constructor creates an UpdateSourceModelImpl. onUpdateSource passes all
 * thirteen values, followed by BaseImpl's lifecycle provider and this presenter as the callback.
 * Each callback forwards its arguments to the view unchanged, and onFinish also calls doDestroy
 * after the view has been notified.
 */
package com.example.ilaw66lawyer.okhttp.presenter.presenterImpl;

import android.content.Context;

import com.example.ilaw66lawyer.okhttp.model.UpdateSourceModel;
import com.example.ilaw66lawyer.okhttp.model.modelImpl.UpdateSourceModelImpl;
import com.example.ilaw66lawyer.okhttp.presenter.UpdateSourcePresenter;
import com.example.ilaw66lawyer.okhttp.view.UpdateSourceView;

public class UpdateSourcePresenterImpl extends BaseImpl implements UpdateSourcePresenter {
    private UpdateSourceView updateSourceView;
    private UpdateSourceModel updateSourceModel;


    public UpdateSourcePresenterImpl(Context mContext, UpdateSourceView updateSourceView) {
        super(mContext);
        this.updateSourceView = updateSourceView;
        this.updateSourceModel = new UpdateSourceModelImpl();
    }

    @Override
    public void onUpdateSource(String authorizedTime, String caseDeadline, String caseLocation,
                               String caseValue, String customerLocation, String description,
                               String finishTime, String gender, String id,
                               int grabLawyer, String lawyerLocation, String state, String type) {
        // The id sits between gender and grabLawyer, and grabLawyer is an int here rather than a
        // string. Both positions must match the model's signature. The string fields are matched
        // only by position, so reordering them would still compile.
        updateSourceModel.onUpdateSource(authorizedTime, caseDeadline, caseLocation,
                caseValue, customerLocation, description, finishTime, gender,
                id, grabLawyer, lawyerLocation, state, type ,getLifecycleProvider(), this);
    }

    @Override
    public void onNetError() {
        updateSourceView.onNetError();
    }

    @Override
    public void onCheckParam(String msg) {
        updateSourceView.onCheckParam(msg);
    }

    @Override
    public void onPre() {
        updateSourceView.onPre();
    }

    @Override
    public void onSuccess() {
        updateSourceView.onSuccess();
    }

    @Override
    public void onTokenInvalid() {
        updateSourceView.onTokenInvalid();
    }

    @Override
    public void onError(String code, String msg) {
        updateSourceView.onError(code, msg);
    }

    @Override
    public void onFailure(String msg, String msg1) {
        // The two strings go to the view in the order received, whatever their names.
        updateSourceView.onFailure(msg, msg1);
    }

    @Override
    public void onFinish() {
        // The view's onFinish is called before doDestroy.
        updateSourceView.onFinish();
        doDestroy();
    }
}
