/*
 * Contract for submitting a new lead. It takes the lead's fields as strings, a lifecycle provider
 * to tie the request to a screen, and the presenter that gets the outcome.
 */
package com.example.ilaw66lawyer.okhttp.model;

import com.example.ilaw66lawyer.okhttp.presenter.ReleaseSourcePresenter;
import com.trello.rxlifecycle2.LifecycleProvider;

public interface ReleaseSourceModel {
    void onReleaseSource(String time, String caseTime, String caseAddress, String businessType, String customerAddress,
                         String caseDescription, String caseOutTime, String sex, String userId, String lawAddress,
                         String salaryType, String caseType, LifecycleProvider lifecycleProvider, ReleaseSourcePresenter presenter);
}
