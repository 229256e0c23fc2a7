/*
 * Runs a filtered, paged text-consult query through a GetTextConsultModelImpl and passes the
 * GrabChat2 list and status callbacks on to GetTextConsultView. The presenter does no validation.
 * The thirteen query values go to the model unchanged, along with the lifecycle provider from the
 * stored context. Every model callback is forwarded, and onFinish also clears the context.
 */
package com.example.ilaw66lawyer.okhttp.presenter.presenterImpl;

import android.content.Context;

import com.example.ilaw66lawyer.entity.ilawentity.GrabChat2;
import com.example.ilaw66lawyer.okhttp.model.GetTextConsultModel;
import com.example.ilaw66lawyer.okhttp.model.modelImpl.GetTextConsultModelImpl;
import com.example.ilaw66lawyer.okhttp.presenter.GetTextConsultPresenter;
import com.example.ilaw66lawyer.okhttp.view.GetTextConsultView;

import java.util.List;

public class GetTextConsultPresenterImpl extends BaseImpl implements GetTextConsultPresenter {

    private GetTextConsultView textConsultView;
    private GetTextConsultModel textConsultModel;

    public GetTextConsultPresenterImpl(Context mContext, GetTextConsultView textConsultView) {
        super(mContext);
        this.textConsultView = textConsultView;
        textConsultModel = new GetTextConsultModelImpl();
    }

    @Override
    public void onQueryTextConsult(String casePhone, String channelType, String cityId, String collectPhone, String endDate, String lawyerId, int pageNumber, String provinceId, String provinceName, int pageSize, String searchText, String startDate, String status) {

        // The thirteen values are passed in the same order they are received. Eleven are Strings
        // and two are ints, so swapping two Strings, or pageNumber and pageSize, would still
        // compile but send the wrong filter.
        textConsultModel.onQueryConsult(casePhone, channelType, cityId, collectPhone, endDate, lawyerId, pageNumber, provinceId, provinceName, pageSize, searchText, startDate, status,getLifecycleProvider(),this);
    }

    @Override
    public void onNetError() {
        textConsultView.onNetError();
    }

    @Override
    public void onCheckParam(String which) {
        textConsultView.onCheckParam(which);
    }

    @Override
    public void onPre() {
        textConsultView.onPre();
    }

    @Override
    public void onSuccess(List<GrabChat2> chat) {
        textConsultView.onSuccess(chat);
    }

    @Override
    public void onTokenInvalid() {
        textConsultView.onTokenInvalid();
    }

    @Override
    public void onError(String code, String error) {
        textConsultView.onError(code,error);
    }

    @Override
    public void onFailure(String code, String error) {
        textConsultView.onFailure(code,error);
    }

    @Override
    public void onFinish() {
        textConsultView.onFinish();
        // After this, another onQueryTextConsult on this instance gives the model a null provider.
        doDestroy();
    }
}
