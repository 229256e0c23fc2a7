package com.example.ilaw66lawyer.entity.ilawentity;

/**
 * 擅长领域; selected is the picker's own mark, not sent by the server.
 */
public class LawyerField {
    private String fieldName;       //领域名称
    private String lawyerField;     //领域编号
    private boolean selected;

    public String getFieldName() {
        return fieldName;
    }

    public String getLawyerField() {
        return lawyerField;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
