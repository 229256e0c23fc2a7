/*
 * Callbacks for the logout request; success carries no data.
 */
package com.example.ilaw66lawyer.okhttp.view;

public interface LoginOutView extends BaseView {

    void onSuccess();
}
