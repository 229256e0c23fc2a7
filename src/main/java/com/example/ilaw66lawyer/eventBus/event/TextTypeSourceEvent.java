/*
 * Event carrying one type string, which is stored from the constructor argument and returned
 * unchanged by getTypeSource.
 */
package com.example.ilaw66lawyer.eventBus.event;

import java.io.Serializable;

/**
 * describe: 文章 类型
 **/
public class TextTypeSourceEvent implements Serializable {
    private String typeSource;

    public TextTypeSourceEvent(String text){
        this.typeSource = text;
    }

    public String getTypeSource() {
        return typeSource;
    }
}
