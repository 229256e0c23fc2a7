/*
 * A query with no inputs of its own; each call passes just a LifecycleProvider and the matching
 * presenter.
 */
package com.example.ilaw66lawyer.okhttp.model;

import com.example.ilaw66lawyer.okhttp.presenter.MissedContinueAskingChatsPresenter;
import com.trello.rxlifecycle2.LifecycleProvider;

public interface MissedContinueAskingChatsModel {
    void onMissedContinueAsk(LifecycleProvider provider, MissedContinueAskingChatsPresenter presenter);
}
