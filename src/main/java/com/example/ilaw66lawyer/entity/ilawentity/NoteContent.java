/*
 * Keeps four note figures as strings: total notes, income, public notes and award income. Each has
 * a plain getter and setter with no conversion or checks.
 */
package com.example.ilaw66lawyer.entity.ilawentity;

/**
 * Only the default constructor exists, so every field is null until it is set, and callers reading
 * income must handle null.
 */
public class NoteContent {
    private String totalNotes;
    private String income;
    private String publicNotes;
    private String awardIncome;

    public String getTotalNotes() {
        return totalNotes;
    }

    public void setTotalNotes(String totalNotes) {
        this.totalNotes = totalNotes;
    }

    public String getIncome() {
        return income;
    }

    public void setIncome(String income) {
        this.income = income;
    }

    public String getPublicNotes() {
        return publicNotes;
    }

    public void setPublicNotes(String publicNotes) {
        this.publicNotes = publicNotes;
    }

    public String getAwardIncome() {
        return awardIncome;
    }

    public void setAwardIncome(String awardIncome) {
        this.awardIncome = awardIncome;
    }
}
