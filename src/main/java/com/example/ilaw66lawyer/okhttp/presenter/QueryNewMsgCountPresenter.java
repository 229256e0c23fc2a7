/*
 * onQueryMsgCount takes no arguments, and onSuccess delivers the result as a String.
 */
package com.example.ilaw66lawyer.okhttp.presenter;

public interface QueryNewMsgCountPresenter extends BasePresenter {
    //接口回调
    void onSuccess(String result);
    //查询消息新消息数量
    void onQueryMsgCount();
}
