/*
 * Callbacks for the commercial request; success delivers a picture URL string.
 */
package com.example.ilaw66lawyer.okhttp.view;

public interface GetCommercialView extends BaseView {

    void onSuccess(String picUrl);
}
