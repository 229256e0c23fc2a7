/*
 * A splash advert as the server returns it, with getters and no setters: the image to show, where
 * a tap leads, that page's title, and the time window for showing it. The times stay strings, so
 * callers parse them.
 */
package com.example.ilaw66lawyer.entity.ilawentity;

/**
 * 启动页广告
 */
public class Advertising {
    private String showTimeStr;     //开始展示时间 yyyy-MM-dd HH:mm:ss
    private String endTimeStr;      //结束展示时间
    private String imageLink;       //图片地址
    private String jumpLink;        //点击跳转地址
    private String title;           //跳转页标题

    public String getShowTimeStr() {
        return showTimeStr;
    }

    public String getEndTimeStr() {
        return endTimeStr;
    }

    public String getImageLink() {
        return imageLink;
    }

    public String getJumpLink() {
        return jumpLink;
    }

    public String getTitle() {
        return title;
    }
}
