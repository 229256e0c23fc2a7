/*
 * onQuerySourceList takes int pageNum and pageSize, plus a status, start time and end time as
 * strings. onSuccess delivers the results as an ArrayList of SourceBean.
 */
package com.example.ilaw66lawyer.okhttp.presenter;

import com.example.ilaw66lawyer.okhttp.bean.SourceBean;

import java.util.ArrayList;

public interface QuerySourceListPresenter extends BasePresenter{
    /**
     * 查询案源成功
     * @param sourceBeanList
     */
    void onSuccess(ArrayList<SourceBean> sourceBeanList);

    /**
     * 查询案源
     */
    void onQuerySourceList(int pageNum,int pageSize,String status,String startTime,String endTime);
}
