/*
 * Callbacks for the update source request; success carries no data.
 */
package com.example.ilaw66lawyer.okhttp.view;

public interface UpdateSourceView extends BaseView {
    void onSuccess();
}
