/*
 * Callbacks for the source type query; success delivers a SourceTypeBean list.
 */
package com.example.ilaw66lawyer.okhttp.view;

import com.example.ilaw66lawyer.okhttp.bean.SourceTypeBean;

import java.util.ArrayList;

public interface QuerySourceTypeView extends BaseView {

    void onSuccess(ArrayList<SourceTypeBean> types);
}
