/*
 * Serializable record of a lawyer's practice data: id, experience, office, province and city
 * values with their names, fields of practice, an intro, and a dialect id and name. The profile
 * fields are private with plain accessors. dialect and dialectName are public and have no
 * accessors. The default constructor leaves everything null.
 */
package com.example.ilaw66lawyer.entity.ilawentity;

import java.io.Serializable;

/**
 * @描述: 律师执业资料数据实体类
 */

public class LawyerResumeData implements Serializable {

    //简介
    private String personalIntro;

    public LawyerResumeData() {

    }

    public String dialect; //方言id
    public String dialectName;  //方言名字

    /**
     * Sets nine profile fields; dialect and dialectName are not touched and stay null until
     * assigned directly.
     */
    public LawyerResumeData(String lawyerId, String workExperience,
                            String lawyerOffice, String province, String city, String lawyerFields,
                            String personalIntro, String mark, String provinceName, String cityName) {
        this.lawyerId = lawyerId;
        this.workExperience = workExperience;
        this.lawyerOffice = lawyerOffice;
        this.province = province;
        this.city = city;
        this.lawyerFields = lawyerFields;
        this.personalIntro = personalIntro;
        this.provinceName = provinceName;
        this.cityName = cityName;
    }

    public String getLawyerId() {
        return lawyerId;
    }

    public void setLawyerId(String lawyerId) {
        this.lawyerId = lawyerId;
    }

    public String getWorkExperience() {
        return workExperience;
    }

    public void setWorkExperience(String workExperience) {
        this.workExperience = workExperience;
    }

    public String getLawyerOffice() {
        return lawyerOffice;
    }

    public void setLawyerOffice(String lawyerOffice) {
        this.lawyerOffice = lawyerOffice;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getLawyerFields() {
        return lawyerFields;
    }

    public void setLawyerFields(String lawyerFields) {
        this.lawyerFields = lawyerFields;
    }

    public String getPersonalIntro() {
        return personalIntro;
    }

    public void setPersonalIntro(String personalIntro) {
        this.personalIntro = personalIntro;
    }

    public String getProvinceName() {
        return provinceName;
    }

    public void setProvinceName(String provinceName) {
        this.provinceName = provinceName;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    @Override
    public String toString() {
        // The text leaves out dialect and dialectName.
        return "LawyerResumeData [lawyerId=" + lawyerId + ", workExperience="
                + workExperience + ", lawyerOffice=" + lawyerOffice
                + ", province=" + province + ", city=" + city
                + ", lawyerFields=" + lawyerFields + ", personalIntro="
                + personalIntro + ", provinceName=" + provinceName
                + ", cityName=" + cityName + "]";
    }

    /**
     * The fields are declared after the methods; Java lets methods and constructors use them
     * regardless of where they are declared.
     */
    private String lawyerId;

    private String workExperience;      //工作经验

    private String lawyerOffice;       //所属律所

    private String province;      //执业省

    private String city;      //执业城市

    private String lawyerFields;      //擅长领域

    /**
     * provinceName and cityName are stored apart from province and city; setting one of a pair
     * does not update the other.
     */
    private String provinceName;        //执业省名字

    private String cityName;        //执业城市名字

}
