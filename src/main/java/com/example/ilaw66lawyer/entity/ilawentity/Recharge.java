/*
 * One top-up amount in a picker. price is an int, so every option is a whole amount with no
 * fraction; selected is the list's own mark and can change after construction.
 */
package com.example.ilaw66lawyer.entity.ilawentity;

/**
 * 充值金额选项
 */
public class Recharge {
    private int price;
    private boolean selected;

    public Recharge(int price, boolean selected) {
        this.price = price;
        this.selected = selected;
    }

    public int getPrice() {
        return price;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
