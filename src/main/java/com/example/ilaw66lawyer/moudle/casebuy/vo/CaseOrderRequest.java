/*
 * Serializable request object holding one public field, caseId, the clue id sent as a string.
 */
package com.example.ilaw66lawyer.moudle.casebuy.vo;

import java.io.Serializable;

public class CaseOrderRequest implements Serializable {
    public String caseId;
    //线索id
}
