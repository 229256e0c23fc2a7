/*
 * Serializable request that pairs a case id and a record id with two trouble texts. Each value is
 * reachable both as a public field and through a getter/setter pair that reads or writes that same
 * field without checks.
 */
package com.example.ilaw66lawyer.moudle.casesource.vo;

import java.io.Serializable;

/**
 * Description:售后描述
 */
public class AfterSalesRequest implements Serializable {
     public String caseId;
     public String moreTrouble;
     public String trouble;
     public String id;

    public String getCaseId() {
        return caseId;
    }

    public void setCaseId(String caseId) {
        this.caseId = caseId;
    }

    public String getMoreTrouble() {
        return moreTrouble;
    }

    public void setMoreTrouble(String moreTrouble) {
        this.moreTrouble = moreTrouble;
    }

    public String getTrouble() {
        return trouble;
    }

    public void setTrouble(String trouble) {
        this.trouble = trouble;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    @Override
    public String toString() {
        // Each string field is wrapped in single quotes, and a null field prints as 'null', so an
        // unset value is distinct from an empty one, which prints as ''.
        return "AfterSalesRequest{" +
                "caseId='" + caseId + '\'' +
                ", moreTrouble='" + moreTrouble + '\'' +
                ", trouble='" + trouble + '\'' +
                ", id='" + id + '\'' +
                '}';
    }
}
