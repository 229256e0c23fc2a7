/*
 * Callbacks for the work status change request; success carries no data.
 */
package com.example.ilaw66lawyer.okhttp.view;

public interface ChangeWorkStatusView extends BaseView {

    void onSuccess();
}
