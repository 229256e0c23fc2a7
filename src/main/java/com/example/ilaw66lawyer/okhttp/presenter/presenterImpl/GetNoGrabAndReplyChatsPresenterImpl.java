/*
 * Fetches chats through a GetNoGrabAndReplyChatsModelImpl and relays the returned
 * NoGrabOrderChatsBean list and every status callback to GetNoGrabAndReplyChatsView. The model
 * reports to this presenter, which forwards each call to the view in the same order it receives
 * them. The lifecycle provider comes from the stored context, which onFinish clears after
 * notifying the view.
 */
package com.example.ilaw66lawyer.okhttp.presenter.presenterImpl;

import android.content.Context;

import com.example.ilaw66lawyer.okhttp.bean.NoGrabOrderChatsBean;
import com.example.ilaw66lawyer.okhttp.model.GetNoGrabAndReplyChatsModel;
import com.example.ilaw66lawyer.okhttp.model.modelImpl.GetNoGrabAndReplyChatsModelImpl;
import com.example.ilaw66lawyer.okhttp.presenter.GetNoGrabAndReplyChatsPresenter;
import com.example.ilaw66lawyer.okhttp.view.GetNoGrabAndReplyChatsView;

import java.util.List;

public class GetNoGrabAndReplyChatsPresenterImpl extends BaseImpl implements GetNoGrabAndReplyChatsPresenter {
    private GetNoGrabAndReplyChatsView noGrabAndReplyChatsView;
    private GetNoGrabAndReplyChatsModel noGrabAndReplyChatsModel;

    public GetNoGrabAndReplyChatsPresenterImpl(Context mContext, GetNoGrabAndReplyChatsView noGrabAndReplyChatsView) {
        super(mContext);
        this.noGrabAndReplyChatsView=noGrabAndReplyChatsView;
        noGrabAndReplyChatsModel=new GetNoGrabAndReplyChatsModelImpl();
    }

    @Override
    public void onGetNoGrabAndReplyChats() {
        // No filters are sent. The request is defined only by the lifecycle provider and this
        // listener.
        noGrabAndReplyChatsModel.onGetNoGrabAndReplyChats(getLifecycleProvider(),this);
    }

    @Override
    public void onNetError() {
        noGrabAndReplyChatsView.onNetError();
    }

    @Override
    public void onCheckParam(String which) {
        noGrabAndReplyChatsView.onCheckParam(which);
    }

    @Override
    public void onPre() {
        noGrabAndReplyChatsView.onPre();
    }

    @Override
    public void onSuccess(List<NoGrabOrderChatsBean> chatsBeans) {
        noGrabAndReplyChatsView.onSuccess(chatsBeans);
    }

    @Override
    public void onTokenInvalid() {
        noGrabAndReplyChatsView.onTokenInvalid();
    }

    @Override
    public void onError(String code, String error) {
        noGrabAndReplyChatsView.onError(code,error);
    }

    @Override
    public void onFailure(String code, String error) {
        noGrabAndReplyChatsView.onFailure(code,error);
    }

    @Override
    public void onFinish() {
        noGrabAndReplyChatsView.onFinish();
        // After this, getLifecycleProvider returns null for any later request on this instance.
        doDestroy();
    }
}
