/*
 * Entry point and callback for changing an existing lead. onUpdateSource takes id as a String and
 * grabLawyer as an int, the reverse of UpdateSourceModel, and onSuccess reports success.
 */
package com.example.ilaw66lawyer.okhttp.presenter;

/**
 * 更新客源（重新编辑、抢单、下架、完成）：成功不带数据
 */
public interface UpdateSourcePresenter extends BasePresenter {

    void onSuccess();

    void onUpdateSource(String authorizedTime, String caseDeadline, String caseLocation, String caseValue,
                        String customerLocation, String description, String finishTime, String gender,
                        String id, int grabLawyer, String lawyerLocation, String state, String type);
}
