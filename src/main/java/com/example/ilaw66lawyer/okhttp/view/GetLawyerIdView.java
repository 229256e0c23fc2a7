/*
 * Callbacks for the lawyer id request; success delivers a LawyerInfoBean.
 */
package com.example.ilaw66lawyer.okhttp.view;

import com.example.ilaw66lawyer.okhttp.bean.LawyerInfoBean;

public interface GetLawyerIdView extends BaseView {

    void onSuccess(LawyerInfoBean bean);
}
