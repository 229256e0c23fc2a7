/*
 * A full note as read from the server, together with the reader's own state (author, liked,
 * purchased) and the lawyers who rewarded it. Most fields are read-only; only likeCount and liked
 * have setters, so the held copy can reflect a like change without a reload. It is Serializable,
 * and so is AwardLawyerData, as each nested element must be for the whole object to serialize.
 * toSaveNoteDetail copies the editable fields out for the edit screen.
 */
package com.example.ilaw66lawyer.entity.ilawentity;

import java.io.Serializable;
import java.util.List;

/**
 * 笔记详情. noteStatus "0".."5"; likeCount is an int written as a string.
 * noteType holds the class names, comma separated.
 */
public class NoteDetails implements Serializable {
    private String noteId;
    private String authorId;
    private String lawyerName;
    private String authorizedTime;
    private String formalPhoto;
    private String noteTitle;
    private String noteMain;
    private String noteAnswer;
    private String noteNationallaws;
    private String noteLocallaws;
    private String noteType;
    private String noteStatus;
    private String noteQuality;
    private String notePrice;
    /**
     * This is an int here but a String in NoteItem. It is copied as-is into
     * SaveNoteDetail.notePublic.
     */
    private int notePublic;
    private String commentCount;
    /**
     * Because this is a string, any local change must be parsed and formatted back before
     * setLikeCount, e.g. "12" becomes 13 and is stored as "13".
     */
    private String likeCount;
    private String updateTimeStr;
    private String description;     //审核意见
    private boolean author;         //是否本人笔记
    private boolean liked;
    private boolean purchased;
    private List<AwardLawyerData> awardLawyerDetails;

    public String getNoteId() {
        return noteId;
    }

    public String getAuthorId() {
        return authorId;
    }

    public String getLawyerName() {
        return lawyerName;
    }

    public String getAuthorizedTime() {
        return authorizedTime;
    }

    public String getFormalPhoto() {
        return formalPhoto;
    }

    public String getNoteTitle() {
        return noteTitle;
    }

    public String getNoteMain() {
        return noteMain;
    }

    public String getNoteAnswer() {
        return noteAnswer;
    }

    public String getNoteNationallaws() {
        return noteNationallaws;
    }

    public String getNoteLocallaws() {
        return noteLocallaws;
    }

    public String getNoteType() {
        return noteType;
    }

    public String getNoteStatus() {
        return noteStatus;
    }

    public String getNoteQuality() {
        return noteQuality;
    }

    public String getNotePrice() {
        return notePrice;
    }

    public String getCommentCount() {
        return commentCount;
    }

    public String getLikeCount() {
        return likeCount;
    }

    public void setLikeCount(String likeCount) {
        this.likeCount = likeCount;
    }

    public String getUpdateTimeStr() {
        return updateTimeStr;
    }

    public String getDescription() {
        return description;
    }

    public boolean isAuthor() {
        return author;
    }

    public boolean isLiked() {
        return liked;
    }

    public void setLiked(boolean liked) {
        this.liked = liked;
    }

    public boolean isPurchased() {
        return purchased;
    }

    public List<AwardLawyerData> getAwardLawyerDetails() {
        return awardLawyerDetails;
    }

    /**
     * The editable part, for EditNoteActivity. The details carry only the class names, so they
     * fill both noteType and noteTypeStr.
     */
    public SaveNoteDetail toSaveNoteDetail() {
        SaveNoteDetail detail = new SaveNoteDetail();
        // Long.parseLong throws NumberFormatException when noteId is null, empty or not a number
        // such as "12a"; "1024" becomes 1024L.
        detail.noteId = Long.parseLong(noteId);
        detail.noteTitle = noteTitle;
        detail.noteMain = noteMain;
        detail.noteAnswer = noteAnswer;
        detail.noteNationallaws = noteNationallaws;
        detail.noteLocallaws = noteLocallaws;
        detail.notePublic = notePublic;
        // Both fields get the same comma-separated text, e.g. "A,B" lands unchanged in noteType
        // and noteTypeStr.
        detail.noteType = noteType;
        detail.noteTypeStr = noteType;
        return detail;
    }
}
