/*
 * onQueryOrderList takes sort, order number, status and openId strings plus int pageNum and
 * pageSize. onSuccess delivers the result as one AllOrder.
 */
package com.example.ilaw66lawyer.okhttp.presenter;

import com.example.ilaw66lawyer.entity.ilawentity.AllOrder;

public interface QueryOrderListPresenter extends BasePresenter{
    /**
     * 查询成功 返回结果回调
     * @param allOrder
     */
    void onSuccess(AllOrder allOrder);

    /**
     * 查询 入口
     */
    void onQueryOrderList(String sort,String orderNo,int pageNum,int pageSize,String status,String openId);
}
