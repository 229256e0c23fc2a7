/*
 * Entry point and callback for publishing a lead. onReleaseSource takes the twelve form fields as
 * strings, and onSuccess is called with nothing to hand back once the submission succeeds.
 */
package com.example.ilaw66lawyer.okhttp.presenter;

/**
 * 发布客源：成功不带数据
 */
public interface ReleaseSourcePresenter extends BasePresenter {

    void onSuccess();

    void onReleaseSource(String authorizedTime, String caseDeadline, String caseLocation, String caseValue,
                         String customerLocation, String description, String finishTime, String gender,
                         String grabLawyer, String lawyerLocation, String state, String type);
}
