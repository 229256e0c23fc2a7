/*
 * Serializable holder of a grade's display name, read only through its getter.
 */
package com.example.ilaw66lawyer.okhttp.bean;

import java.io.Serializable;

/**
 * 律师等级 (lawyerCurrentGrade of MyMessage).
 */
public class LawyerGrade implements Serializable {
    private String showName;

    public String getShowName() {
        return showName;
    }
}
