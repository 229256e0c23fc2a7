/*
 * Serializable public-field description of a case clue mark; unlike CaseClueMarkData it has
 * casePrice and no id, createBy, serviceType or source.
 */
package com.example.ilaw66lawyer.moudle.caseclue.vo;

import java.io.Serializable;

public class CaseClueMarkRequest implements Serializable {

    public String  identity;
    public String  type;
    public String   detail;
    public String  lawyerSuggestion;

    public long   serviceId;

    public Integer  provinceId;
    public Integer  cityId;
    public Integer   casePrice;
}
