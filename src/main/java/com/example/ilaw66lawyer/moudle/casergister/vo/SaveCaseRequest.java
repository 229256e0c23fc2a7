/*
 * Plain container of string fields for a case to save, such as lawyer, location, type and
 * child-type ids with their display names, city, province, price and service; it has no logic or
 * checks.
 */
package com.example.ilaw66lawyer.moudle.casergister.vo;

public class SaveCaseRequest {

    public String lawyerId;
    public String childType;
    public String serviceType;
    public String identity;
    public String id;
    public String location;
    public String userId;
    public String detail;



    //案件来源ID
    public String source;

    public String type;
    public String typeCnName;
    public String childTypeCnName;

    public String cityId;
    public String provinceId;
    public String casePrice;

    public String serviceId;
}
