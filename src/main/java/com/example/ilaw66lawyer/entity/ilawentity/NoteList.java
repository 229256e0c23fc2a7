/*
 * Bundles one load of note data: a list of note items, the summary figures as NoteContent, a
 * banner list and a message count string.
 */
package com.example.ilaw66lawyer.entity.ilawentity;

import java.util.ArrayList;

/**
 * 我的笔记list
 */

public class NoteList {
    /**
     * No field is initialized, so each list stays null rather than empty until it is set; check
     * for null before iterating.
     */
    private ArrayList<NoteItem> notes;
    private NoteContent myNotes;
    private ArrayList<NoteBanner> banner;
    private String messagesCount;

    public ArrayList<NoteItem> getNotes() {
        return notes;
    }

    public void setNotes(ArrayList<NoteItem> notes) {
        this.notes = notes;
    }

    public NoteContent getMyNotes() {
        return myNotes;
    }

    public void setMyNotes(NoteContent myNotes) {
        this.myNotes = myNotes;
    }

    public ArrayList<NoteBanner> getBanner() {
        return banner;
    }

    public void setBanner(ArrayList<NoteBanner> banner) {
        this.banner = banner;
    }

    public String getMessagesCount() {
        return messagesCount;
    }

    public void setMessagesCount(String messagesCount) {
        this.messagesCount = messagesCount;
    }
}
