/*
 * onQueryServiceDetail takes an id and an order number, and onSuccess carries no data.
 */
package com.example.ilaw66lawyer.okhttp.presenter;

public interface QueryServiceDetailPresenter extends BasePresenter{
    void onSuccess();
    /**
     * 查询 入口
     */
    void onQueryServiceDetail(String id, String orderNo);
}
