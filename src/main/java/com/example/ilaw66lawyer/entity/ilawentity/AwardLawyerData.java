/*
 * One lawyer who rewarded a note, listed in NoteDetails.awardLawyerDetails. It is Serializable
 * because it sits inside the Serializable NoteDetails, which could not be serialized without it.
 */
package com.example.ilaw66lawyer.entity.ilawentity;

import java.io.Serializable;

/**
 * 笔记打赏人
 */
public class AwardLawyerData implements Serializable {
    private String lawyerName;
    private String formalPhoto;     //头像
    private String authorizedTime;  //执业时间，如 "2010年"
    private int mark;               //认证状态，1/3/5 为游客

    public String getLawyerName() {
        return lawyerName;
    }

    public String getFormalPhoto() {
        return formalPhoto;
    }

    public String getAuthorizedTime() {
        return authorizedTime;
    }

    public int getMark() {
        return mark;
    }
}
