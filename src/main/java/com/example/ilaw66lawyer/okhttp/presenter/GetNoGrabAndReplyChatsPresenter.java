/*
 * onGetNoGrabAndReplyChats starts a query with no arguments, and onSuccess delivers the results as
 * a List of NoGrabOrderChatsBean.
 */
package com.example.ilaw66lawyer.okhttp.presenter;

import com.example.ilaw66lawyer.okhttp.bean.NoGrabOrderChatsBean;

import java.util.List;

public interface GetNoGrabAndReplyChatsPresenter extends BasePresenter {
    void onSuccess(List<NoGrabOrderChatsBean> dataBeanList);

    void onGetNoGrabAndReplyChats();
}
