/*
 * Read-only order summary in which every String getter turns null or empty into "", so callers can
 * display or compare the values without null checks; rating is returned directly as an int. The
 * class has no setters and no constructor beyond the default, so its private fields are filled
 * only by code that writes them directly, such as reflection.
 */
package com.example.ilaw66lawyer.entity.ilawentity;

import android.text.TextUtils;

public class Order {
    private String availableBalance;
    private String consultingTime;
    private String duration;
    private String id;
    private String paidAmount;
    private String payStateStr;
    private int rating;
    private String state;
    private String totalAmount;
    private String unpaidAmount;
    private String version;//特报Id
    private String special;//是否是特报
    private String clue;
    private String clueState;//付费状态(0:未付费 1:已付费)
    private String clueStateStr;//付费Str
    private String clueAmount;//获客费


    /**
     * TextUtils.isEmpty is true for both null and a zero-length string, so null gives "" and
     * "12.00" comes back unchanged. A string of spaces is not empty and passes through as it is.
     */
    public String getAvailableBalance() {
        return TextUtils.isEmpty(availableBalance)?"":availableBalance;
    }


    public String getConsultingTime() {
        return TextUtils.isEmpty(consultingTime)?"":consultingTime;
    }


    public String getDuration() {
        return TextUtils.isEmpty(duration)?"":duration;
    }

    public String getId() {
        return TextUtils.isEmpty(id)?"":id;
    }

    public String getPaidAmount() {
        return TextUtils.isEmpty(paidAmount)?"":paidAmount;
    }

    public String getPayStateStr() {
        return TextUtils.isEmpty(payStateStr)?"":payStateStr;
    }

    /**
     * Defaults to 0 when never set, which callers cannot tell apart from a real zero rating.
     */
    public int getRating() {
        return rating;
    }

    public String getState() {
        return TextUtils.isEmpty(state)?"":state;
    }


    public String getTotalAmount() {
        return TextUtils.isEmpty(totalAmount)?"":totalAmount;
    }

    public String getUnpaidAmount() {
        return TextUtils.isEmpty(unpaidAmount)?"":unpaidAmount;
    }

    public String getVersion() {
        return TextUtils.isEmpty(version)?"":version;
    }

    public String getSpecial() {
        return TextUtils.isEmpty(special)?"":special;
    }

    public String getClue() {
        return TextUtils.isEmpty(clue)?"":clue;
    }

    /**
     * Returns "" for an absent state, which matches neither code.
     */
    public String getClueState() {
        return TextUtils.isEmpty(clueState)?"":clueState;
    }

    public String getClueStateStr() {
        return TextUtils.isEmpty(clueStateStr)?"":clueStateStr;
    }

    public String getClueAmount() {
        return TextUtils.isEmpty(clueAmount)?"":clueAmount;
    }

    /**
     * Unlike the getters, this prints the raw fields, so a missing value shows as 'null' rather
     * than blank; it shows what actually arrived.
     */
    @Override
    public String toString() {
        return "Order{" +
                "availableBalance='" + availableBalance + '\'' +
                ", consultingTime='" + consultingTime + '\'' +
                ", duration='" + duration + '\'' +
                ", id='" + id + '\'' +
                ", paidAmount='" + paidAmount + '\'' +
                ", payStateStr='" + payStateStr + '\'' +
                ", rating=" + rating +
                ", state='" + state + '\'' +
                ", totalAmount='" + totalAmount + '\'' +
                ", unpaidAmount='" + unpaidAmount + '\'' +
                ", version='" + version + '\'' +
                ", special='" + special + '\'' +
                ", clue='" + clue + '\'' +
                ", clueState='" + clueState + '\'' +
                ", clueStateStr='" + clueStateStr + '\'' +
                ", clueAmount='" + clueAmount + '\'' +
                '}';
    }
}
