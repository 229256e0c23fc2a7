/*
 * Pairs a display name with a type code. Both are read-only here, with no setters or constructor.
 */
package com.example.ilaw66lawyer.okhttp.bean;

/**
 * 客源（线索）类型：name 为显示名，type 为提交给服务端的类型编码
 */
public class SourceTypeBean {
    private String name;
    private String type;

    public String getName() {
        return name;
    }

    public String getType() {
        return type;
    }
}
