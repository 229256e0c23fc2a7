/*
 * Serializable record for a lead: the lead's province, city and description, the user's province
 * and city, a field id, a valuation and an int flag. Each has a plain getter and setter, and
 * toString prints them all.
 */
package com.example.ilaw66lawyer.entity.ilawentity;

import java.io.Serializable;

public class ClueInfo implements Serializable {

    private String clueCity;
    private String clueDescription;
    private String clueProvince;
    private String fieldId;
    /**
     * The only numeric field; it is 0 until set.
     */
    private int lawyerClueflag;
    /**
     * The user's location is stored separately from the lead's, so the two pairs can differ.
     */
    private String userCity;
    private String userProvince;
    /**
     * Valuation is kept as text, so numeric use requires parsing it first.
     */
    private String valuation;

    public String getClueCity() {
        return clueCity;
    }

    public void setClueCity(String clueCity) {
        this.clueCity = clueCity;
    }

    public String getClueDescription() {
        return clueDescription;
    }

    public void setClueDescription(String clueDescription) {
        this.clueDescription = clueDescription;
    }

    public String getClueProvince() {
        return clueProvince;
    }

    public void setClueProvince(String clueProvince) {
        this.clueProvince = clueProvince;
    }

    public String getFieldId() {
        return fieldId;
    }

    public void setFieldId(String fieldId) {
        this.fieldId = fieldId;
    }

    public int getLawyerClueflag() {
        return lawyerClueflag;
    }

    public void setLawyerClueflag(int lawyerClueflag) {
        this.lawyerClueflag = lawyerClueflag;
    }

    public String getUserCity() {
        return userCity;
    }

    public void setUserCity(String userCity) {
        this.userCity = userCity;
    }

    public String getUserProvince() {
        return userProvince;
    }

    public void setUserProvince(String userProvince) {
        this.userProvince = userProvince;
    }

    public String getValuation() {
        return valuation;
    }

    public void setValuation(String valuation) {
        this.valuation = valuation;
    }

    @Override
    public String toString() {
        return "ClueInfo{" +
                "clueCity='" + clueCity + '\'' +
                ", clueDescription='" + clueDescription + '\'' +
                ", clueProvince='" + clueProvince + '\'' +
                ", fieldId='" + fieldId + '\'' +
                ", lawyerClueflag='" + lawyerClueflag + '\'' +
                ", userCity='" + userCity + '\'' +
                ", userProvince='" + userProvince + '\'' +
                ", valuation='" + valuation + '\'' +
                '}';
    }
}
