/*
 * Callbacks for the ungrabbed and reply chats request; success delivers a NoGrabOrderChatsBean
 * list.
 */
package com.example.ilaw66lawyer.okhttp.view;

import com.example.ilaw66lawyer.okhttp.bean.NoGrabOrderChatsBean;

import java.util.List;

public interface GetNoGrabAndReplyChatsView extends BaseView {


    void onSuccess(List<NoGrabOrderChatsBean> result);
}
