/*
 * Pairs a field name with a string flag saying whether the lawyer covers that field.
 */
package com.example.ilaw66lawyer.entity.ilawentity;

/**
 * 律师擅长领域
 */
public class Field {

    public String fieldName; //领域名称
    public String lawyerField;  //是否擅长该领域

}
