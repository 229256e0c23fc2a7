/*
 * One note in a list, read from the server and then changed in place. Title, body, types, quality,
 * comment count and like count have setters, so a held row can be patched after an edit or a like
 * without reloading the page. Counts and flags are strings, so compare flags by text, e.g.
 * "1".equals(getNotePublic()), and parse counts before doing arithmetic on them.
 */
package com.example.ilaw66lawyer.entity.ilawentity;

/**
 * 笔记列表项. noteType holds the class names, comma separated; notePublic and noteQuality are
 * "0"/"1".
 */
public class NoteItem {
    private String noteId;
    private String noteTitle;
    private String noteMain;
    private String noteType;
    private String noteQuality;
    /**
     * This is a "0"/"1" string here but an int in NoteDetails, so copying a value between the two
     * needs a conversion.
     */
    private String notePublic;
    private String notePrice;
    private String commentCount;
    private String likeCount;
    private String lawyerName;
    private String formalPhoto;
    private String authorizedTime;
    private String updateTimeStr;
    private String awardIncome;
    private boolean purchased;

    public String getNoteId() {
        return noteId;
    }

    public String getNoteTitle() {
        return noteTitle;
    }

    public void setNoteTitle(String noteTitle) {
        this.noteTitle = noteTitle;
    }

    public String getNoteMain() {
        return noteMain;
    }

    public void setNoteMain(String noteMain) {
        this.noteMain = noteMain;
    }

    public String getNoteType() {
        return noteType;
    }

    public void setNoteType(String noteType) {
        this.noteType = noteType;
    }

    public String getNoteQuality() {
        return noteQuality;
    }

    public void setNoteQuality(String noteQuality) {
        this.noteQuality = noteQuality;
    }

    public String getNotePublic() {
        return notePublic;
    }

    public void setNotePrice(String notePrice) {
        this.notePrice = notePrice;
    }

    public String getCommentCount() {
        return commentCount;
    }

    public void setCommentCount(String commentCount) {
        this.commentCount = commentCount;
    }

    public String getLikeCount() {
        return likeCount;
    }

    /**
     * Like NoteDetails.likeCount this is a string, so a local change from "7" to 8 must be turned
     * back into "8" before it is set.
     */
    public void setLikeCount(String likeCount) {
        this.likeCount = likeCount;
    }

    public String getLawyerName() {
        return lawyerName;
    }

    public String getFormalPhoto() {
        return formalPhoto;
    }

    public String getAuthorizedTime() {
        return authorizedTime;
    }

    public String getUpdateTimeStr() {
        return updateTimeStr;
    }

    public String getAwardIncome() {
        return awardIncome;
    }

    public void setPurchased(boolean purchased) {
        this.purchased = purchased;
    }
}
