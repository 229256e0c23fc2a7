/*
 * Callbacks for the source list query; success delivers a SourceBean list.
 */
package com.example.ilaw66lawyer.okhttp.view;

import com.example.ilaw66lawyer.okhttp.bean.SourceBean;

import java.util.ArrayList;

public interface QuerySourceListView extends BaseView {

    void onSuccess(ArrayList<SourceBean> lists);
}
