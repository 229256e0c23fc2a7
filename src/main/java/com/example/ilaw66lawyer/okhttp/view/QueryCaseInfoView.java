/*
 * Callbacks for the case info query; success delivers a list of CaseSourceResponse objects.
 */
package com.example.ilaw66lawyer.okhttp.view;

import com.example.ilaw66lawyer.moudle.casesource.vo.CaseSourceResponse;

import java.util.List;

public interface QueryCaseInfoView extends BaseView {
    void onSuccess(List<CaseSourceResponse> caseSourceResponses);
}
