/*
 * onGetVersion takes one type string, and onSuccess delivers the result as a VersionInfoBean.
 * These sit beside the shared BasePresenter callbacks.
 */
package com.example.ilaw66lawyer.okhttp.presenter;

import com.example.ilaw66lawyer.okhttp.bean.VersionInfoBean;

public interface GetVersionInfoPresenter extends BasePresenter{
    /**
     * 查询成功
     * @param versionInfoBean
     */
    void onSuccess(VersionInfoBean versionInfoBean);

    /**
     * 获取版本信息
     */
    void onGetVersion(String type);
}
