/*
 * Serializable case detail whose traces list holds the follow-up records. Its scalar fields mirror
 * those of the case list item, and the price is a string.
 */
package com.example.ilaw66lawyer.moudle.casesource.vo;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Description:案源详情
 */
public class CaseSourceDetailResponse implements Serializable {

     public int id;
     public String typeCnName;
     public String detail;
     public String source;
     public String identity;
     public String location;
     public String type;
     public String userId;
     public String childType;
     public int distribute;
     public String casePrice;
     public String lawyerId;
     public String userPhone;
     public String typeText;
     public String childTypeCnName;
     public String createTime;
     public ArrayList<Traces> traces;

    /**
     * A non-static inner class, so each Traces object keeps a reference to its enclosing detail
     * object. Its fields match those of CaseTraceRequest, plus id and a long createTime, and
     * caseId is an int here rather than a string.
     */
    public class Traces implements Serializable {
         public int caseId;
         public String income;
         public String remark;
         public String trace;
         public String status;
         public int id;
         public long createTime;
         public String agent;
         public String riskRatio;
         public String basicAgencyFee;
         public String riskAmount;
    }
}
