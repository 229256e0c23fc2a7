/*
 * Callbacks for the update version request; success carries no data.
 */
package com.example.ilaw66lawyer.okhttp.view;

public interface UpdateVersionView extends BaseView {

    void onSuccess();
}
