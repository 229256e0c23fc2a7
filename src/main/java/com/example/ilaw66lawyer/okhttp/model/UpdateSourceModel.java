/*
 * Contract for sending changes to an existing lead, which is identified by the int id. It also
 * takes a lifecycle provider to bind the request to and the presenter that receives the result.
 */
package com.example.ilaw66lawyer.okhttp.model;

import com.example.ilaw66lawyer.okhttp.presenter.UpdateSourcePresenter;
import com.trello.rxlifecycle2.LifecycleProvider;

public interface UpdateSourceModel {
    /**
     * id is an int and grabLawyer a String here, while UpdateSourcePresenter takes them the other
     * way round, so callers convert between the two.
     */
    void onUpdateSource(String authorizedTime, String caseDeadline, String caseLocation, String caseValue,
                        String customerLocation, String description, String finishTime, String gender, String grabLawyer,
                        int id, String lawyerLocation, String state, String type, LifecycleProvider lifecycleProvider,
                        UpdateSourcePresenter updateSourcePresenter);
}
