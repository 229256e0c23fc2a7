/*
 * Event carrying one image URL, which is fixed at construction and read through getUrl with no
 * setter.
 */
package com.example.ilaw66lawyer.eventBus.event;

import java.io.Serializable;

/**
 * describe: 图片访问路径实体
 **/
public class ImageEvent implements Serializable {
    private String url;

    public ImageEvent(String pic){
        this.url =pic;
    }

    public String getUrl() {
        return url;
    }
}
