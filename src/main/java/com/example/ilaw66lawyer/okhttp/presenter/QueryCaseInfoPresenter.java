/*
 * onQueryCaseInfo asks for one page, given by pageNum and pageSize. onSuccess delivers the results
 * as a List of CaseSourceResponse.
 */
package com.example.ilaw66lawyer.okhttp.presenter;

import com.example.ilaw66lawyer.moudle.casesource.vo.CaseSourceResponse;

import java.util.List;

public interface QueryCaseInfoPresenter extends BasePresenter{
    /**
     * 查询成功回调
     * @param caseSourceResponseList
     */
    void onSuccess(List<CaseSourceResponse> caseSourceResponseList);

    /**
     * 查询我的案源
     */
    void onQueryCaseInfo(int pageNum, int pageSize);
}
