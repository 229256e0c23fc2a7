package com.example.ilaw66lawyer.entity.ilawentity;

/**
 * 笔记评论. parentId "" is a top-level comment; toLid "" means it replies to no one.
 * The *2Show names are the display names the server sends beside the raw names.
 */
public class Comment {
    private String commentId;
    private String parentId;
    private String fromLid;         //评论者id
    private String fromLname;       //评论者
    private String fromLname2Show;  //评论者显示名
    private String fromAvatar;      //评论者头像
    private String toLid;           //被回复人id
    private String toLname2Show;    //被回复人显示名
    private String comment;
    private String createTimeStr;
    private String formalPhoto;

    public String getCommentId() {
        return commentId;
    }

    public String getParentId() {
        return parentId;
    }

    public String getFromLid() {
        return fromLid;
    }

    public String getFromLname() {
        return fromLname;
    }

    public String getFromLname2Show() {
        return fromLname2Show;
    }

    public String getFromAvatar() {
        return fromAvatar;
    }

    public String getToLid() {
        return toLid;
    }

    public String getToLname2Show() {
        return toLname2Show;
    }

    public String getComment() {
        return comment;
    }

    public String getCreateTimeStr() {
        return createTimeStr;
    }

    public String getFormalPhoto() {
        return formalPhoto;
    }
}
