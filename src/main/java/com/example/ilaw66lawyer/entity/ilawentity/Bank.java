package com.example.ilaw66lawyer.entity.ilawentity;

/**
 * 可选银行; select is the list's own choice mark, not sent by the server.
 */
public class Bank {
    private String name;
    private boolean select;

    public String getName() {
        return name;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
