/*
 * Callbacks for the auth code request; success carries no data.
 */
package com.example.ilaw66lawyer.okhttp.view;

public interface SendAuthCodeView extends BaseView {

    void onSuccess();
}
