/*
 * Loads one page of case-source records. onQueryCaseInfo sends the page number and row count to a
 * QueryCaseInfoModelImpl, and the model reports back through this presenter, which relays every
 * callback to the QueryCaseInfoView unchanged. The List given to onSuccess is passed on as the
 * same reference, so the view and model share it.
 */
package com.example.ilaw66lawyer.okhttp.presenter.presenterImpl;

import android.content.Context;

import com.example.ilaw66lawyer.moudle.casesource.vo.CaseSourceResponse;
import com.example.ilaw66lawyer.okhttp.model.QueryCaseInfoModel;
import com.example.ilaw66lawyer.okhttp.model.modelImpl.QueryCaseInfoModelImpl;
import com.example.ilaw66lawyer.okhttp.presenter.QueryCaseInfoPresenter;
import com.example.ilaw66lawyer.okhttp.view.QueryCaseInfoView;

import java.util.List;

public class QueryCaseInfoPresenterImpl extends BaseImpl implements QueryCaseInfoPresenter {
    private QueryCaseInfoView queryCaseInfoView;
    private QueryCaseInfoModel queryCaseInfoModel;
    public QueryCaseInfoPresenterImpl(Context mContext, QueryCaseInfoView queryCaseInfoView) {
        super(mContext);
        this.queryCaseInfoView = queryCaseInfoView;
        this.queryCaseInfoModel = new QueryCaseInfoModelImpl();
    }

    @Override
    public void onQueryCaseInfo(int page, int rows) {
        // page and rows are not checked here; zero or negative values go to the model as given.
        queryCaseInfoModel.onQueryCaseInfo(page,rows,getLifecycleProvider(),this);
    }

    @Override
    public void onSuccess(List<CaseSourceResponse> list) {
        queryCaseInfoView.onSuccess(list);
    }

    @Override
    public void onNetError() {
        queryCaseInfoView.onNetError();
    }

    @Override
    public void onCheckParam(String param) {
        queryCaseInfoView.onCheckParam(param);
    }

    @Override
    public void onPre() {
        queryCaseInfoView.onPre();
    }

    @Override
    public void onTokenInvalid() {
        queryCaseInfoView.onTokenInvalid();
    }

    @Override
    public void onError(String code, String error) {
        queryCaseInfoView.onError(code,error);
    }

    @Override
    public void onFailure(String errorMsg, String code) {
        queryCaseInfoView.onFailure(errorMsg,code);
    }

    @Override
    public void onFinish() {
        // After the view finishes, doDestroy from BaseImpl is called.
        queryCaseInfoView.onFinish();
        doDestroy();
    }
}
