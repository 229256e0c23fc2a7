/*
 * onQueryServiceOrder requests one page by pageNum and pageSize. onSuccess hands back the entries
 * as an ArrayList of ServiceOrder.
 */
package com.example.ilaw66lawyer.okhttp.presenter;

import com.example.ilaw66lawyer.entity.ilawentity.ServiceOrder;

import java.util.ArrayList;

public interface QueryServiceOrderListPresenter extends BasePresenter{
    /**
     * 查询成功回调 处理数据回调
     */
    void onSuccess(ArrayList<ServiceOrder> serviceOrderArrayList);

    /**
     * 查询我的服务 接口调用 入口
     */
    void onQueryServiceOrder(int pageNum, int pageSize);
}
