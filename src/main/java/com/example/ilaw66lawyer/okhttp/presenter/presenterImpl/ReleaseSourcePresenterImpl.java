/*
 * Publishes a new source from twelve descriptive string fields and passes the model's outcome back
 * to the publishing screen. The constructor creates a ReleaseSourceModelImpl. onReleaseSource
 * passes every field through, followed by BaseImpl's lifecycle provider and this presenter as the
 * callback. Each callback method forwards its arguments to the view unchanged. onFinish also calls
 * doDestroy once the view has been notified.
 */
package com.example.ilaw66lawyer.okhttp.presenter.presenterImpl;

import android.content.Context;

import com.example.ilaw66lawyer.okhttp.model.ReleaseSourceModel;
import com.example.ilaw66lawyer.okhttp.model.modelImpl.ReleaseSourceModelImpl;
import com.example.ilaw66lawyer.okhttp.presenter.ReleaseSourcePresenter;
import com.example.ilaw66lawyer.okhttp.view.ReleaseSourceView;

public class ReleaseSourcePresenterImpl extends BaseImpl implements ReleaseSourcePresenter {
    private ReleaseSourceView releaseSourceView;
    private ReleaseSourceModel releaseSourceModel;

    public ReleaseSourcePresenterImpl(Context mContext, ReleaseSourceView releaseSourceView) {
        super(mContext);
        this.releaseSourceView = releaseSourceView;
        this.releaseSourceModel = new ReleaseSourceModelImpl();
    }

    @Override
    public void onReleaseSource(String authorizedTime, String caseDeadline, String caseLocation,
                                String caseValue, String customerLocation, String description,
                                String finishTime, String gender, String grabLawyer,
                                String lawyerLocation, String state, String type) {
        // All twelve fields are strings and are matched by position only. The two signatures must
        // list them in the same order, because swapping two neighbours would still compile and
        // would send the values to the wrong fields.
        releaseSourceModel.onReleaseSource(authorizedTime, caseDeadline, caseLocation,
                caseValue, customerLocation, description, finishTime, gender, grabLawyer,
                lawyerLocation, state, type, getLifecycleProvider(), this);
    }

    @Override
    public void onNetError() {
        releaseSourceView.onNetError();
    }

    @Override
    public void onCheckParam(String msg) {
        releaseSourceView.onCheckParam(msg);
    }

    @Override
    public void onPre() {
        releaseSourceView.onPre();
    }

    @Override
    public void onSuccess() {
        // No result object comes back, so the view is only told that the request succeeded.
        releaseSourceView.onSuccess();
    }

    @Override
    public void onTokenInvalid() {
        releaseSourceView.onTokenInvalid();
    }

    @Override
    public void onError(String code, String msg) {
        releaseSourceView.onError(code, msg);
    }

    @Override
    public void onFailure(String code, String msg) {
        releaseSourceView.onFailure(code, msg);
    }

    @Override
    public void onFinish() {
        // The view's onFinish runs before doDestroy.
        releaseSourceView.onFinish();
        doDestroy();
    }
}
