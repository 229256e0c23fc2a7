/*
 * onClickCommercial takes a commercial id and a district code, and onSuccess reports success
 * without data.
 */
package com.example.ilaw66lawyer.okhttp.presenter;

public interface ClickCommercialPresenter extends BasePresenter{
    void onSuccess();
    void onClickCommercial(String commercialId, String districtCode);
}
