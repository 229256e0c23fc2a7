/*
 * A query with no inputs of its own; the caller passes its LifecycleProvider and the presenter on
 * every call.
 */
package com.example.ilaw66lawyer.okhttp.model;

import com.example.ilaw66lawyer.okhttp.presenter.GetNoGrabAndReplyChatsPresenter;
import com.trello.rxlifecycle2.LifecycleProvider;

public interface GetNoGrabAndReplyChatsModel {
    void onGetNoGrabAndReplyChats(LifecycleProvider provider, GetNoGrabAndReplyChatsPresenter presenter);
}
