package com.example.ilaw66lawyer.entity.ilawentity;

import java.util.ArrayList;

/**
 * 我的收入: balance and the monthly bills of one page.
 */
public class MyIncome {
    private String balance;             //可提现余额
    private ArrayList<MonthBills> bills;

    public String getBalance() {
        return balance;
    }

    public ArrayList<MonthBills> getBills() {
        return bills;
    }
}
