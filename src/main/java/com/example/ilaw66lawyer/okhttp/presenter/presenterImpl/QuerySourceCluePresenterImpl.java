/*
 * Searches for source clues by province, city, and a start and end time, one page at a time,
 * through a QuerySourceClueModelImpl. The model reports back to this presenter, which relays every
 * callback to the QuerySourceClueView unchanged, including the ArrayList of MyCallbackClue on
 * success. onFinish also calls doDestroy after telling the view.
 */
package com.example.ilaw66lawyer.okhttp.presenter.presenterImpl;

import android.content.Context;

import com.example.ilaw66lawyer.entity.ilawentity.MyCallbackClue;
import com.example.ilaw66lawyer.okhttp.model.QuerySourceClueModel;
import com.example.ilaw66lawyer.okhttp.model.modelImpl.QuerySourceClueModelImpl;
import com.example.ilaw66lawyer.okhttp.presenter.QuerySourceCluePresenter;
import com.example.ilaw66lawyer.okhttp.view.QuerySourceClueView;

import java.util.ArrayList;

public class QuerySourceCluePresenterImpl extends BaseImpl implements QuerySourceCluePresenter {
    private QuerySourceClueView sourceClueView;
    private QuerySourceClueModel sourceClueModel;
    public QuerySourceCluePresenterImpl(Context mContext, QuerySourceClueView sourceClueView) {
        super(mContext);
        this.sourceClueView = sourceClueView;
        this.sourceClueModel = new QuerySourceClueModelImpl();
    }

    @Override
    public void onQueryClue(String province, String city, String startTime, String endTime, int page, int rows) {
        // Argument order matters: four Strings (province, city, startTime, endTime) come first,
        // then two ints (page, rows). Swapping two of the Strings would still compile. The time
        // strings are passed in whatever format the caller gives.
        sourceClueModel.onQuerySourceClue(province,city,startTime,endTime,page,rows,getLifecycleProvider(),this);
    }



    @Override
    public void onNetError() {
        sourceClueView.onNetError();
    }

    @Override
    public void onCheckParam(String param) {
        sourceClueView.onCheckParam(param);
    }

    @Override
    public void onPre() {
        sourceClueView.onPre();
    }

    @Override
    public void onSuccess(ArrayList<MyCallbackClue> list) {
        sourceClueView.onSuccess(list);
    }

    @Override
    public void onTokenInvalid() {
        sourceClueView.onTokenInvalid();
    }

    @Override
    public void onError(String code, String error) {
        sourceClueView.onError(code,error);
    }

    @Override
    public void onFailure(String errorMsg, String code) {
        sourceClueView.onFailure(errorMsg,code);
    }

    @Override
    public void onFinish() {
        // The view's onFinish runs before doDestroy.
        sourceClueView.onFinish();
        doDestroy();
    }
}
