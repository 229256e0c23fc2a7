/*
 * Callbacks for the new message count query; success delivers a raw string.
 */
package com.example.ilaw66lawyer.okhttp.view;

public interface QueryNewMsgCountView extends BaseView {


    void onSuccess(String result);
}
