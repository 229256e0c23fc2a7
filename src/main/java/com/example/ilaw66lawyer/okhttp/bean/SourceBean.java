/*
 * Clue-list entry with one getter per field. Missing values are normalised in three different
 * ways. Most String getters return "". createTime and finishTime fall back to the current time in
 * milliseconds, as text. caseDeadline and state are returned raw and may be null. clueId is an int
 * that reads 0 when absent. toString prints the raw fields, not the getter results.
 */
package com.example.ilaw66lawyer.okhttp.bean;

import android.text.TextUtils;

import java.io.Serializable;

/**
 * 线索列表
 */
public class SourceBean implements Serializable {

    private String authorizedTime;
    private String caseDeadline;
    private String caseLocation;
    private String caseValue;
    private String createTime;
    private String customerLocation;
    private String clueDescription;
    private String finishTime;
    private String gender;
    private String grabLawyer;
    private int clueId;
    private String lawyerId;
    private String lawyerLocation;
    private String state;
    private String type;
    private String releasePhone;
    private String grabPhone;

    public String getAuthorizedTime() {
        return TextUtils.isEmpty(authorizedTime) ? "" : authorizedTime;
    }

    public String getCaseDeadline() {
        // Unlike most neighbouring getters there is no "" fallback here, so null comes back when
        // the value is missing.
        return caseDeadline;
    }

    public String getCaseLocation() {
        return TextUtils.isEmpty(caseLocation) ? "" : caseLocation;
    }

    public String getCaseValue() {
        return TextUtils.isEmpty(caseValue) ? "" : caseValue;
    }

    public String getCreateTime() {
        // The fallback is computed on every call. Two calls on the same bean with an empty
        // createTime can return different strings, and such an entry always looks as if it was
        // created "now".
        return TextUtils.isEmpty(createTime) ? System.currentTimeMillis() + "" : createTime;
    }

    public String getCustomerLocation() {
        return TextUtils.isEmpty(customerLocation) ? "" : customerLocation;
    }

    public String getClueDescription() {
        return TextUtils.isEmpty(clueDescription) ? "" : clueDescription;
    }

    public String getFinishTime() {
        // Same per-call fallback as createTime. An entry with no finishTime therefore looks as if
        // its deadline is the present moment.
        return TextUtils.isEmpty(finishTime) ? System.currentTimeMillis() + "" : finishTime;
    }

    public String getGender() {
        return TextUtils.isEmpty(gender) ? "" : gender;
    }

    public String getGrabLawyer() {
        return TextUtils.isEmpty(grabLawyer) ? "" : grabLawyer;
    }

    public int getClueId() {
        return clueId;
    }

    public String getLawyerId() {
        return TextUtils.isEmpty(lawyerId) ? "" : lawyerId;
    }

    public String getLawyerLocation() {
        return TextUtils.isEmpty(lawyerLocation) ? "" : lawyerLocation;
    }

    public String getState() {
        // Returned raw, so a missing state gives null rather than "".
        return state;
    }

    public String getType() {
        return TextUtils.isEmpty(type) ? "" : type;
    }

    public String getGrabPhone() {
        return TextUtils.isEmpty(grabPhone) ? "" : grabPhone;
    }

    public String getReleasePhone() {
        return TextUtils.isEmpty(releasePhone) ? "" : releasePhone;
    }

    @Override
    public String toString() {
        // clueDescription is labelled description and clueId is labelled id. releasePhone and
        // grabPhone are not printed, and state appears without quotes.
        return "SourceBean{" +
                "authorizedTime='" + authorizedTime + '\'' +
                ", caseDeadline='" + caseDeadline + '\'' +
                ", caseLocation='" + caseLocation + '\'' +
                ", caseValue='" + caseValue + '\'' +
                ", createTime='" + createTime + '\'' +
                ", customerLocation='" + customerLocation + '\'' +
                ", description='" + clueDescription + '\'' +
                ", finishTime='" + finishTime + '\'' +
                ", gender='" + gender + '\'' +
                ", grabLawyer='" + grabLawyer + '\'' +
                ", id=" + clueId +
                ", lawyerId='" + lawyerId + '\'' +
                ", lawyerLocation='" + lawyerLocation + '\'' +
                ", state=" + state +
                ", type='" + type + '\'' +
                '}';
    }
}
