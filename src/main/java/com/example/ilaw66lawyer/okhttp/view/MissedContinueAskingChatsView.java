/*
 * Callbacks for the missed continue-asking chats request; success delivers a raw string.
 */
package com.example.ilaw66lawyer.okhttp.view;

public interface MissedContinueAskingChatsView extends BaseView {

    void onSuccess(String result);
}
