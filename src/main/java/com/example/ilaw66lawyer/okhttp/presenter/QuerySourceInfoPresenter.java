/*
 * onQuerySourceInfo takes an int source id, and onSuccess delivers a single SourceBean.
 */
package com.example.ilaw66lawyer.okhttp.presenter;

import com.example.ilaw66lawyer.okhttp.bean.SourceBean;

public interface QuerySourceInfoPresenter extends BasePresenter {
    void onSuccess(SourceBean sourceBean);

    void onQuerySourceInfo(int sourceId);
}
