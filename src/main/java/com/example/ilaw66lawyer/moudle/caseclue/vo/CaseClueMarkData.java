/*
 * Public-field data holder for a marked case clue, carried as the payload of CaseClueMarkResponse.
 */
package com.example.ilaw66lawyer.moudle.caseclue.vo;

class CaseClueMarkData {

     public String createBy;
     public String identity;
     public String type;
     public String detail;
     public String lawyerSuggestion;

     public long serviceId;

     public Integer provinceId;
     public Integer cityId;
     public Integer id;

     public String serviceType;
     public String source;
}
