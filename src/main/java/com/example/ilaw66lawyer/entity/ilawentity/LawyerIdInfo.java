/*
 * Lawyer identity record with int status fields and a list of named switches, each switch with its
 * own status.
 */
package com.example.ilaw66lawyer.entity.ilawentity;

import java.util.ArrayList;

/**
 * 律师身份标识的数据实体类
 */
public class LawyerIdInfo {

    public String description;//认证描述-用于显示
    public String id;    //律师id
    public String phoneNumber;
    public int mark;   //律师身份标识
    public int status;
    public int version;
    public int delFlag;
    public int isInternal; //是否为内部律师

    public ArrayList<Switcher> switcher;  //开关列表
    /**
     * Non-static inner class, so each Switcher instance is tied to an enclosing LawyerIdInfo.
     */
    public class Switcher{
        public String name;   //开关名称-用于显示
        public int status;  //开关状态
    }
}
