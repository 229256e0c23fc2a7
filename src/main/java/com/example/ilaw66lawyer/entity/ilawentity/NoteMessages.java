/*
 * Describes one comment on a note: who wrote it, whom it answers, the note it belongs to, when it
 * was made, and its review and seen state. Every field is a string with a plain getter and setter,
 * so codes such as status and seeStatus are compared as text, not as numbers.
 */
package com.example.ilaw66lawyer.entity.ilawentity;

public class NoteMessages {

    private String authorId;//comment 作者
    private String comment;
    private String commentId;
    private String createTimeStr;
    private String fromAvatar;//评论者头像
    private String fromLid;//评论者id
    private String fromLname;//评论者
    private String noteId;//笔记id,跳转
    private String seeStatus;//查看状态  为1（已查看）时不显示（未查看）小红点
    /**
     * Because status is a String, a switch or equals check must use the text values such as "0" or
     * "3", not ints.
     */
    private String status; //0待审核  1审核通过 2 审核不通过 3删除
    /**
     * Because parentId is a String, the direct-comment case is the text "-1"; calling equals with
     * the integer -1 would never match.
     */
    private String parentId;//本评论的父评论	-1代表直接评论讨论
    /**
     * Nothing here enforces that pairing; setToLid and setParentId each store whatever they are
     * given, so code that builds a direct comment must set both.
     */
    private String toLid;//parentid=-1   toLid = authorId
    private String toLname;

    public String getAuthorId() {
        return authorId;
    }

    public void setAuthorId(String authorId) {
        this.authorId = authorId;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public String getCommentId() {
        return commentId;
    }

    public void setCommentId(String commentId) {
        this.commentId = commentId;
    }

    public String getCreateTimeStr() {
        return createTimeStr;
    }

    public void setCreateTimeStr(String createTimeStr) {
        this.createTimeStr = createTimeStr;
    }

    public String getFromAvatar() {
        return fromAvatar;
    }

    public void setFromAvatar(String fromAvatar) {
        this.fromAvatar = fromAvatar;
    }

    public String getFromLid() {
        return fromLid;
    }

    public void setFromLid(String fromLid) {
        this.fromLid = fromLid;
    }

    public String getFromLname() {
        return fromLname;
    }

    public void setFromLname(String fromLname) {
        this.fromLname = fromLname;
    }

    public String getNoteId() {
        return noteId;
    }

    public void setNoteId(String noteId) {
        this.noteId = noteId;
    }

    public String getSeeStatus() {
        return seeStatus;
    }

    public void setSeeStatus(String seeStatus) {
        this.seeStatus = seeStatus;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getParentId() {
        return parentId;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    public String getToLid() {
        return toLid;
    }

    public void setToLid(String toLid) {
        this.toLid = toLid;
    }

    public String getToLname() {
        return toLname;
    }

    public void setToLname(String toLname) {
        this.toLname = toLname;
    }
}
