/*
 * Holds a lawyer's profile: location ids and names, an introduction, image links, and three status
 * and message pairs for authentication, account opening and verification. Every field is a string
 * with a plain getter and setter and no checks, so status codes such as "1" and "2" must be
 * compared as text. toString prints every field raw, so unset fields show as 'null'.
 */
package com.example.ilaw66lawyer.entity.ilawentity;

/**
 * Only the default constructor exists, so every field is null until it is set, and a null status
 * equals none of the listed codes.
 */
public class TpInfo {
    /**
     * authStatus has three codes while openStatus and verifyStatus have two; a value outside the
     * listed codes is stored without complaint.
     */
    private String authStatus;//	认证状态  1::已认证 2:未认证 3:待认证
    private String cityId;//	市ID
    private String cityName;//	市
    /**
     * lawyerGoodatUrl, lawyerLicenseUrl and ownerPhoto are stored exactly as given; nothing checks
     * that they are well-formed links.
     */
    private String lawyerGoodatUrl;//	擅长领域
    private String lawyerIntro;//	律师自我介绍
    private String lawyerLicenseUrl;//	执业证
    /**
     * openMsg and verifyMsg sit beside their status fields. Nothing here keeps a message in step
     * with its status, so set both together.
     */
    private String openMsg;//	开户信息
    private String openStatus;//	开户状态  1:成功 2:失败
    private String ownerPhoto;//	法人照片
    private String provinceId;//	省ID
    private String provinceName;//	省
    private String verifyMsg;//	验证信息
    private String verifyStatus;//	验证状态  1:成功 2:失败
    private String xzhName;//	思真店名称
    private String xzhWish;//	祝福语

    public String getAuthStatus() {
        return authStatus;
    }

    public void setAuthStatus(String authStatus) {
        this.authStatus = authStatus;
    }

    /**
     * cityId and provinceId are strings with separate name fields, and updating an id does not
     * update the matching name.
     */
    public String getCityId() {
        return cityId;
    }

    public void setCityId(String cityId) {
        this.cityId = cityId;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getLawyerGoodatUrl() {
        return lawyerGoodatUrl;
    }

    public void setLawyerGoodatUrl(String lawyerGoodatUrl) {
        this.lawyerGoodatUrl = lawyerGoodatUrl;
    }

    public String getLawyerIntro() {
        return lawyerIntro;
    }

    public void setLawyerIntro(String lawyerIntro) {
        this.lawyerIntro = lawyerIntro;
    }

    public String getLawyerLicenseUrl() {
        return lawyerLicenseUrl;
    }

    public void setLawyerLicenseUrl(String lawyerLicenseUrl) {
        this.lawyerLicenseUrl = lawyerLicenseUrl;
    }

    public String getOpenMsg() {
        return openMsg;
    }

    public void setOpenMsg(String openMsg) {
        this.openMsg = openMsg;
    }

    public String getOpenStatus() {
        return openStatus;
    }

    public void setOpenStatus(String openStatus) {
        this.openStatus = openStatus;
    }

    public String getOwnerPhoto() {
        return ownerPhoto;
    }

    public void setOwnerPhoto(String ownerPhoto) {
        this.ownerPhoto = ownerPhoto;
    }

    public String getProvinceId() {
        return provinceId;
    }

    public void setProvinceId(String provinceId) {
        this.provinceId = provinceId;
    }

    public String getProvinceName() {
        return provinceName;
    }

    public void setProvinceName(String provinceName) {
        this.provinceName = provinceName;
    }

    public String getVerifyMsg() {
        return verifyMsg;
    }

    public void setVerifyMsg(String verifyMsg) {
        this.verifyMsg = verifyMsg;
    }

    public String getVerifyStatus() {
        return verifyStatus;
    }

    public void setVerifyStatus(String verifyStatus) {
        this.verifyStatus = verifyStatus;
    }

    public String getXzhName() {
        return xzhName;
    }

    public void setXzhName(String xzhName) {
        this.xzhName = xzhName;
    }

    public String getXzhWish() {
        return xzhWish;
    }

    public void setXzhWish(String xzhWish) {
        this.xzhWish = xzhWish;
    }

    /**
     * Fields print in declaration order. Strings print raw inside quotes, so an empty value shows
     * as '' and a null as 'null', which tells the two apart in logs.
     */
    @Override
    public String toString() {
        return "TpInfo{" +
                "authStatus='" + authStatus + '\'' +
                ", cityId='" + cityId + '\'' +
                ", cityName='" + cityName + '\'' +
                ", lawyerGoodatUrl='" + lawyerGoodatUrl + '\'' +
                ", lawyerIntro='" + lawyerIntro + '\'' +
                ", lawyerLicenseUrl='" + lawyerLicenseUrl + '\'' +
                ", openMsg='" + openMsg + '\'' +
                ", openStatus='" + openStatus + '\'' +
                ", ownerPhoto='" + ownerPhoto + '\'' +
                ", provinceId='" + provinceId + '\'' +
                ", provinceName='" + provinceName + '\'' +
                ", verifyMsg='" + verifyMsg + '\'' +
                ", verifyStatus='" + verifyStatus + '\'' +
                ", xzhName='" + xzhName + '\'' +
                ", xzhWish='" + xzhWish + '\'' +
                '}';
    }
}
