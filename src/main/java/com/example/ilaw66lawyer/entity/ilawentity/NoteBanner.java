/*
 * One carousel slide of the note home page, read-only: the image to show, the link to open on tap
 * and that page's title.
 */
package com.example.ilaw66lawyer.entity.ilawentity;

/**
 * 笔记首页轮播图
 */
public class NoteBanner {
    private String image;
    private String link;
    private String title;

    public String getImage() {
        return image;
    }

    public String getLink() {
        return link;
    }

    public String getTitle() {
        return title;
    }
}
