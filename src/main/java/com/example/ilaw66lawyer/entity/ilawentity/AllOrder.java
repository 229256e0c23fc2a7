/*
 * The order-list reply, read-only. The three counts are ints that stay 0 when the reply leaves
 * them out, while orders stays null in that case.
 */
package com.example.ilaw66lawyer.entity.ilawentity;

import java.util.ArrayList;

/**
 * 订单列表：本页订单、本月订单数、筛选结果数、历史订单数
 */
public class AllOrder {
    private ArrayList<Order> orders;
    private int thisMonth;
    private int count;
    private int history;

    public ArrayList<Order> getOrders() {
        return orders;
    }

    public int getThisMonth() {
        return thisMonth;
    }

    public int getCount() {
        return count;
    }

    public int getHistory() {
        return history;
    }
}
