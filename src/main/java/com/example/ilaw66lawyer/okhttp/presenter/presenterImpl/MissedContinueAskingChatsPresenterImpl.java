/*
 * Asks a MissedContinueAskingChatsModelImpl for a count of missed continue-asking chats and relays
 * the outcome to its view. onGetMissedAsking starts the request and passes nothing but the
 * lifecycle provider and this presenter. The model then calls back through the methods below, and
 * each passes its arguments unchanged to the view. The count reaches onSuccess as a String and is
 * not parsed here.
 */
package com.example.ilaw66lawyer.okhttp.presenter.presenterImpl;

import android.content.Context;

import com.example.ilaw66lawyer.okhttp.model.MissedContinueAskingChatsModel;
import com.example.ilaw66lawyer.okhttp.model.modelImpl.MissedContinueAskingChatsModelImpl;
import com.example.ilaw66lawyer.okhttp.presenter.MissedContinueAskingChatsPresenter;
import com.example.ilaw66lawyer.okhttp.view.MissedContinueAskingChatsView;

public class MissedContinueAskingChatsPresenterImpl extends BaseImpl implements MissedContinueAskingChatsPresenter {
    private MissedContinueAskingChatsView continueAskingChatsView;
    private MissedContinueAskingChatsModel continueAskingChatsModel;
    public MissedContinueAskingChatsPresenterImpl(Context mContext, MissedContinueAskingChatsView view) {
        super(mContext);
        this.continueAskingChatsView = view;
        this.continueAskingChatsModel = new MissedContinueAskingChatsModelImpl();
    }

    @Override
    public void onGetMissedAsking() {
        continueAskingChatsModel.onMissedContinueAsk(getLifecycleProvider(),this);
    }

    @Override
    public void onNetError() {
        continueAskingChatsView.onNetError();
    }

    @Override
    public void onCheckParam(String param) {
        continueAskingChatsView.onCheckParam(param);
    }

    @Override
    public void onPre() {
        continueAskingChatsView.onPre();
    }

    @Override
    public void onSuccess(String count) {
        continueAskingChatsView.onSuccess(count);
    }

    @Override
    public void onTokenInvalid() {
        continueAskingChatsView.onTokenInvalid();
    }

    /**
     * onError takes the code first, while onFailure takes the message first; keep that order when
     * changing either one.
     */
    @Override
    public void onError(String code, String error) {
        continueAskingChatsView.onError(code,error);
    }

    @Override
    public void onFailure(String errorMsg, String code) {
        continueAskingChatsView.onFailure(errorMsg,code);
    }

    @Override
    public void onFinish() {
        // onFinish is the only callback with extra work: after the view's own onFinish, it calls
        // doDestroy from BaseImpl.
        continueAskingChatsView.onFinish();
        doDestroy();
    }
}
