/*
 * GetCommercial takes a district code, and onSuccess delivers a single url string.
 */
package com.example.ilaw66lawyer.okhttp.presenter;

public interface GetCommercialPresenter extends BasePresenter {
    void onSuccess(String url);

    void GetCommercial(String districtCode);
}
