/*
 * Holds a lawyer's bank card record in private string fields, with a plain getter and setter for
 * each field and a toString that prints every one.
 */
package com.example.ilaw66lawyer.entity.ilawentity;

/**
 * @描述: 用户银行卡
 */
public class BankCard {

    /**
     * Card record id, kept apart from lawyerId, which names the owning lawyer.
     */
    private String id;
    private String lawyerId;                     //律师id
    private String accountNumber;           //银行卡号
    private String accountType;             //开户行
    private String state;                       //银行卡状态  1 有效 3 无效
    private String userName;                //用户名
    private String accountNumberForDisplay; // 用于显示的银行卡号
    private String drawType;   //出款类型

    public String getId() {
        return id;
    }

    public String getLawyerId() {
        return lawyerId;
    }

    public String getAccountNumber() {
        return accountNumber;
    }

    public String getAccountType() {
        return accountType;
    }

    public String getState() {
        return state;
    }

    public String getUserName() {
        return userName;
    }

    public String getAccountNumberForDisplay() {
        return accountNumberForDisplay;
    }

    public void setId(String id) {

        this.id = id;
    }

    public void setLawyerId(String lawyerId) {
        this.lawyerId = lawyerId;
    }

    public void setAccountNumber(String accountNumber) {
        this.accountNumber = accountNumber;
    }

    public void setAccountType(String accountType) {
        this.accountType = accountType;
    }

    /**
     * State is stored as text, so checks against the valid and invalid codes must compare strings
     * such as "1", not ints.
     */
    public void setState(String state) {
        this.state = state;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setAccountNumberForDisplay(String accountNumberForDisplay) {
        this.accountNumberForDisplay = accountNumberForDisplay;
    }

    public String getDrawType() {
        return drawType;
    }

    public void setDrawType(String drawType) {
        this.drawType = drawType;
    }

    @Override
    public String toString() {
        // The output holds the full accountNumber alongside its display form.
        return "BankCard{" +
                "id='" + id + '\'' +
                ", lawyerId='" + lawyerId + '\'' +
                ", accountNumber='" + accountNumber + '\'' +
                ", accountType='" + accountType + '\'' +
                ", state='" + state + '\'' +
                ", userName='" + userName + '\'' +
                ", accountNumberForDisplay='" + accountNumberForDisplay + '\'' +
                ", drawType='" + drawType + '\'' +
                '}';
    }
}
