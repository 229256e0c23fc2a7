/*
 * Callbacks for the system time request; success delivers a SystemTimeBean.
 */
package com.example.ilaw66lawyer.okhttp.view;

import com.example.ilaw66lawyer.okhttp.bean.SystemTimeBean;

public interface GetSystemTimeView extends BaseView {

    void onSuccess(SystemTimeBean bean);
}
