/*
 * Callbacks for the release source request; success carries no data.
 */
package com.example.ilaw66lawyer.okhttp.view;

public interface ReleaseSourceView extends BaseView {
    void onSuccess();
}
