/*
 * Event carrying one mark string, which is set once in the constructor and read through getMark.
 */
package com.example.ilaw66lawyer.eventBus.event;

import java.io.Serializable;

/**
 * describe: 刷新律师端 我的 页面 接单开关状态
 **/
public class LawyerStatusChangeEvent implements Serializable{
    private String mark;

    public LawyerStatusChangeEvent(String mark){
        this.mark = mark;
    }

    public String getMark() {
        return mark;
    }
}
