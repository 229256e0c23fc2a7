/*
 * Loads provinces, or the cities of one province, through a GetProvincesOrCityModelImpl and passes
 * the resulting Province list and status callbacks on to GetProvincesOrCityView. The same
 * onSuccess path carries both kinds of result, so the view has to know which query it started. The
 * model calls this presenter back, and onFinish clears the stored context after the view is told.
 */
package com.example.ilaw66lawyer.okhttp.presenter.presenterImpl;

import android.content.Context;

import com.example.ilaw66lawyer.entity.ilawentity.Province;
import com.example.ilaw66lawyer.okhttp.model.GetProvincesOrCityModel;
import com.example.ilaw66lawyer.okhttp.model.modelImpl.GetProvincesOrCityModelImpl;
import com.example.ilaw66lawyer.okhttp.presenter.GetProvincesOrCityPresenter;
import com.example.ilaw66lawyer.okhttp.view.GetProvincesOrCityView;

import java.util.ArrayList;

public class GetProvincesOrCityPresenterImpl extends BaseImpl implements GetProvincesOrCityPresenter {

    private GetProvincesOrCityView provincesOrCityView;
    private GetProvincesOrCityModel provincesOrCityModel;

    public GetProvincesOrCityPresenterImpl(Context mContext, GetProvincesOrCityView provincesOrCityView) {
        super(mContext);
        this.provincesOrCityView = provincesOrCityView;
        provincesOrCityModel = new GetProvincesOrCityModelImpl();
    }

    @Override
    public void onQueryProvincesOrCity(boolean isQueryProvince, String provinceId) {
        // The flag and provinceId are both forwarded as they are, whatever the flag's value. No
        // check is made here that provinceId is set when cities are wanted.
        provincesOrCityModel.onGetProvincesOrCity(isQueryProvince,provinceId,getLifecycleProvider(),this);
    }

    @Override
    public void onNetError() {
        provincesOrCityView.onNetError();
    }

    @Override
    public void onCheckParam(String which) {
        provincesOrCityView.onCheckParam(which);
    }

    @Override
    public void onPre() {
        provincesOrCityView.onPre();
    }

    @Override
    public void onSuccess(ArrayList<Province> province) {
       provincesOrCityView.onSuccess(province);
    }

    @Override
    public void onTokenInvalid() {
        provincesOrCityView.onTokenInvalid();
    }

    @Override
    public void onError(String code, String error) {
        provincesOrCityView.onError(code,error);
    }

    @Override
    public void onFailure(String code, String error) {
        provincesOrCityView.onFailure(code,error);
    }

    @Override
    public void onFinish() {
        provincesOrCityView.onFinish();
        // The view finishes first, then the context is released.
        doDestroy();
    }
}
