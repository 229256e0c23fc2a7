/*
 * Callbacks for the register request; success carries no data.
 */
package com.example.ilaw66lawyer.okhttp.view;

public interface RegisterView extends BaseView {

    void onSuccess();
}
