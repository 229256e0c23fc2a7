/*
 * Callbacks for the service detail query; success carries no data.
 */
package com.example.ilaw66lawyer.okhttp.view;

public interface QueryServiceDetailView extends BaseView {
    void onSuccess();
}
