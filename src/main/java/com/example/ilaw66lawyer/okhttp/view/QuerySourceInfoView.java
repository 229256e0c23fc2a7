/*
 * Callbacks for the source info query; success delivers a SourceBean.
 */
package com.example.ilaw66lawyer.okhttp.view;

import com.example.ilaw66lawyer.okhttp.bean.SourceBean;

public interface QuerySourceInfoView extends BaseView {

    void onSuccess(SourceBean sourceBean);
}
