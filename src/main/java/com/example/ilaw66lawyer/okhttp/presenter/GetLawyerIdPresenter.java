/*
 * getLawyerId takes no arguments, and onSuccess delivers the result as a LawyerInfoBean.
 */
package com.example.ilaw66lawyer.okhttp.presenter;

import com.example.ilaw66lawyer.okhttp.bean.LawyerInfoBean;

public interface GetLawyerIdPresenter extends BasePresenter {
    void onSuccess(LawyerInfoBean lawyerInfoBean);

    void getLawyerId();
}
