/*
 * Callbacks for the code check request; success carries no data.
 */
package com.example.ilaw66lawyer.okhttp.view;

public interface CheckCodeView extends BaseView {

    void onSuccess();
}
