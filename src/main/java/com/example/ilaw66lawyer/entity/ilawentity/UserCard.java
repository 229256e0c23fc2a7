/*
 * Lawyer card data held in public fields with no methods: identity, contact, location ids and
 * names, photo links, fields of practice, introduction, rating and tags.
 */
package com.example.ilaw66lawyer.entity.ilawentity;

import java.util.ArrayList;

public class UserCard {
    public String name;
    public String sex;
    public String phoneNumber;
    public String city;
    public String province;
    public String formalPhoto;
    public String cityName;
    public String provinceName;
    public String authorizePhoto;
    public String lawyerId;
    public String lawyerFields;
    public String identifyPhoto;
    public String personalIntro;
    public String goodCommentRate;
    public String mark;//	标签:""正式律师&&非""紫名等
    public String lawyerOffice;//	所属律所
    public String shareChain;//	分享链接
    public String percent;//	百分比:50
    public String authorizedTime;//	认证时间core_lawyer_service表:1555573173
    public String workExperience;//	5年
    /**
     * field is a list of Field entries kept apart from the lawyerFields string, and it stays null
     * until it is assigned.
     */
    public ArrayList<Field> field;


}
