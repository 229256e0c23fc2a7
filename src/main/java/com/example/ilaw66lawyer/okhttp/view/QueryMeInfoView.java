/*
 * Callbacks for the personal info query; success delivers a MyMessage.
 */
package com.example.ilaw66lawyer.okhttp.view;

import com.example.ilaw66lawyer.okhttp.bean.MyMessage;

public interface QueryMeInfoView extends BaseView {

    void onSuccess(MyMessage myMessage);
}
