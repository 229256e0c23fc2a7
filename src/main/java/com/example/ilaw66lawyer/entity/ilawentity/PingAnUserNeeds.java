/*
 * One selectable need in a checklist. Only select has a setter, so code, name and detail are fixed
 * when the list is built, and select holds the user's choice.
 */
package com.example.ilaw66lawyer.entity.ilawentity;

/**
 * 平安用户需求选项: code sent to the server, name shown, detail used as the input hint.
 */
public class PingAnUserNeeds {
    private String code;
    private String name;
    private boolean select;
    private String detail;

    public PingAnUserNeeds(String code, String name, boolean select, String detail) {
        this.code = code;
        this.name = name;
        this.select = select;
        this.detail = detail;
    }

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    public String getDetail() {
        return detail;
    }
}
