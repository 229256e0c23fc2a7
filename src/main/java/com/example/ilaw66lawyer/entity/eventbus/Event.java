package com.example.ilaw66lawyer.entity.eventbus;

/**
 * EventBus message carrying a short text, e.g. "保存草稿".
 */
public class Event {
    private String msg;

    public Event(String msg) {
        this.msg = msg;
    }
}
