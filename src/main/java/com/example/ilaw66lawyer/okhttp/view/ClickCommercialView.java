/*
 * Callbacks for the commercial click request; success carries no data.
 */
package com.example.ilaw66lawyer.okhttp.view;

public interface ClickCommercialView extends BaseView {

    void onSuccess();
}
