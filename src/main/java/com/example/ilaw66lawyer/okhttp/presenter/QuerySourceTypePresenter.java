/*
 * onQuerySourceType takes no arguments, and onSuccess delivers the types as an ArrayList of
 * SourceTypeBean.
 */
package com.example.ilaw66lawyer.okhttp.presenter;

import com.example.ilaw66lawyer.okhttp.bean.SourceTypeBean;

import java.util.ArrayList;

public interface QuerySourceTypePresenter extends BasePresenter{
    /**
     * 查询成功 封装数据
     * @param list
     */
    void onSuccess(ArrayList<SourceTypeBean> list);

    /**
     * 查询案源类型
     */
    void onQuerySourceType();
}
