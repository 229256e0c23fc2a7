/*
 * Holds a lawyer's account record, mostly as strings, plus a score flag and a list of switch
 * entries. Each String getter returns "" in place of null or empty. isScorePrivilege and
 * getSwitcher return their fields as they are. toString prints every field except switcher.
 */
package com.example.ilaw66lawyer.okhttp.bean;

import android.text.TextUtils;

import com.example.ilaw66lawyer.entity.ilawentity.LawyerIdInfo;

import java.io.Serializable;
import java.util.ArrayList;

public class LawyerInfoBean implements Serializable{

    private String id;
    private String isInternal;
    /**
     * A primitive boolean, so it reads false when never set.
     */
    private boolean scorePrivilege;
    private String delFlag;
    private String mark;
    private String password;
    private String phoneNumber;
    private String status;
    private String version;
    private String description;
    /**
     * The elements are LawyerIdInfo.Switcher, not the inner Switcher class declared in this file.
     */
    private ArrayList<LawyerIdInfo.Switcher> switcher;

    public String getId() {
        return TextUtils.isEmpty(id) ? "" : id;
    }

    public String getIsInternal() {
        return TextUtils.isEmpty(isInternal) ? "" : isInternal;
    }

    public boolean isScorePrivilege() {
        return scorePrivilege;
    }

    public String getDelFlag() {
        return TextUtils.isEmpty(delFlag) ? "" : delFlag;
    }

    public String getMark() {
        return TextUtils.isEmpty(mark) ? "" : mark;
    }

    public String getPassword() {
        return TextUtils.isEmpty(password) ? "" : password;
    }

    public String getPhoneNumber() {
        return TextUtils.isEmpty(phoneNumber) ? "" : phoneNumber;
    }

    public String getStatus() {
        return TextUtils.isEmpty(status) ? "" : status;
    }

    public String getVersion() {
        return TextUtils.isEmpty(version) ? "" : version;
    }

    public String getDescription() {
        return TextUtils.isEmpty(description) ? "" : description;
    }

    /**
     * Returns the stored list itself with no empty-list fallback, so it can be null. Check it
     * before iterating.
     */
    public ArrayList<LawyerIdInfo.Switcher> getSwitcher() {
        return switcher;
    }

    @Override
    public String toString() {
        return "LawyerInfoBean{" +
                "id='" + id + '\'' +
                ", isInternal='" + isInternal + '\'' +
                ", scorePrivilege=" + scorePrivilege +
                ", delFlag='" + delFlag + '\'' +
                ", mark='" + mark + '\'' +
                ", password='" + password + '\'' +
                ", phoneNumber='" + phoneNumber + '\'' +
                ", status='" + status + '\'' +
                ", version='" + version + '\'' +
                ", description='" + description + '\'' +
                '}';
    }

    /**
     * A non-static inner class, so creating one needs an enclosing LawyerInfoBean instance.
     * getName maps null or empty to "", while status is an int that defaults to 0.
     */
    public class Switcher {

        public String name;
        public int status;

        public String getName() {
            return TextUtils.isEmpty(name) ? "" : name;
        }

        public int getStatus() {
            return status;
        }

        @Override
        public String toString() {
            return "Switcher{" +
                    "name='" + name + '\'' +
                    ", status=" + status +
                    '}';
        }
    }
}
