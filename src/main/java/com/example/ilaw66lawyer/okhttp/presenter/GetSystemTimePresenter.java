/*
 * onGetSystemTime takes no arguments, and onSuccess delivers the result as one SystemTimeBean.
 */
package com.example.ilaw66lawyer.okhttp.presenter;

import com.example.ilaw66lawyer.okhttp.bean.SystemTimeBean;

public interface GetSystemTimePresenter extends BasePresenter {
    void onSuccess(SystemTimeBean systemTimeBean);

    void onGetSystemTime();
}
