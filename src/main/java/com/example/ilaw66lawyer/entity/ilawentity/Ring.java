/*
 * One ringtone choice in a list. address is an Android raw resource id, so it is passed to
 * resource lookups rather than used as a path. isselect is the only field that can change after
 * construction.
 */
package com.example.ilaw66lawyer.entity.ilawentity;

/**
 * 铃声：显示名称、raw 资源 id、是否选中
 */
public class Ring {
    private String name;
    private int address;
    private boolean isselect;

    public Ring(String name, int address, boolean isselect) {
        this.name = name;
        this.address = address;
        this.isselect = isselect;
    }

    public String getName() {
        return name;
    }

    public int getAddress() {
        return address;
    }

    public boolean isselect() {
        return isselect;
    }

    public void setIsselect(boolean isselect) {
        this.isselect = isselect;
    }
}
