/*
 * Callbacks for the version info request; success delivers a VersionInfoBean.
 */
package com.example.ilaw66lawyer.okhttp.view;

import com.example.ilaw66lawyer.okhttp.bean.VersionInfoBean;

public interface GetVersionInfoView extends BaseView {

    void onSuccess(VersionInfoBean versionInfoBean);
}
