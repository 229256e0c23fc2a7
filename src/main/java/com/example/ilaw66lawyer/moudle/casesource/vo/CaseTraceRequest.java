/*
 * Serializable follow-up entry for a case in which every field is a string, including caseId and
 * the fee, amount and ratio values, as the sample JSON above shows with "0" for caseId and empty
 * strings for the fee fields.
 */
package com.example.ilaw66lawyer.moudle.casesource.vo;

import java.io.Serializable;

/**
 * Description:案源跟进实体
 */
public class CaseTraceRequest implements Serializable {

    /**
     {
     "caseId": "0",
     "income": "string",
     "remark": "string",
     "trace": "string",
     "status": "string",
     "agent": "string",
     "basicAgencyFee":"",
     "riskAmount":"",
     "riskRatio":""
     }
     */
     public String caseId;
     public String income;
     public String remark;
     public String trace;
     public String status;
     public String agent;
     public String basicAgencyFee;
     public String riskAmount;
     public String riskRatio;

    @Override
    public String toString() {
        // The quoting makes empty strings visible as '' and null fields as 'null', so the two
        // cases can be told apart in the output.
        return "CaseTraceRequest{" +
                "caseId='" + caseId + '\'' +
                ", income='" + income + '\'' +
                ", remark='" + remark + '\'' +
                ", trace='" + trace + '\'' +
                ", status='" + status + '\'' +
                ", agent='" + agent + '\'' +
                ", basicAgencyFee='" + basicAgencyFee + '\'' +
                ", riskAmount='" + riskAmount + '\'' +
                ", riskRatio='" + riskRatio + '\'' +
                '}';
    }
}
