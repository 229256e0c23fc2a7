/*
 * Serializable holder for a submit flag and its description text.
 */
package com.example.ilaw66lawyer.moudle.casesource.vo;

import java.io.Serializable;

/**
 * Description:售后描述
 */
public class AfterSalesResponse implements Serializable {
    public boolean submit;
    public String submitDesc;
}
