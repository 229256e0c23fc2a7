/*
 * Event describing a web page: a URL and title, plus start-app and request flags and two id
 * strings. Each of the three constructors fills a different subset of these, and unset fields keep
 * Java defaults, false for booleans and null for strings. No setters exist, so every value is
 * final once the event is built.
 */
package com.example.ilaw66lawyer.eventBus.event;

import java.io.Serializable;

public class WebInfoEvent implements Serializable {
    private boolean isStartApp;
    private String url;
    private String title;

    private boolean isNeedQuest;
    private String lndId;
    private String ntId;

    /**
     * Sets only url and title, so both flags stay false and lndId and ntId stay null.
     */
    public WebInfoEvent(String url, String title) {
        this.url = url;
        this.title = title;
    }

    /**
     * Adds isStartApp, while isNeedQuest stays false and both ids stay null.
     */
    public WebInfoEvent(boolean isStartApp, String url, String title) {
        this.isStartApp = isStartApp;
        this.url = url;
        this.title = title;
    }

    /**
     * Sets everything except isStartApp, which stays false.
     */
    public WebInfoEvent(String url, String title,boolean isNeedQuest,String lndId,String ntId) {
        this.url = url;
        this.title = title;
        this.isNeedQuest = isNeedQuest;
        this.lndId = lndId;
        this.ntId = ntId;
    }

    public boolean isStartApp() {
        return isStartApp;
    }

    public String getUrl() {
        return url;
    }

    public String getTitle() {
        return title;
    }

    public boolean isNeedQuest() {
        return isNeedQuest;
    }

    public String getLndId() {
        return lndId;
    }

    public String getNtId() {
        return ntId;
    }

    @Override
    public String toString() {
        // Lists all six fields, and a null string prints as the word null inside its quotes, for
        // example url='null'.
        return "WebInfoEvent{" +
                "isStartApp=" + isStartApp +
                ", url='" + url + '\'' +
                ", title='" + title + '\'' +
                ", isNeedQuest=" + isNeedQuest +
                ", lndId='" + lndId + '\'' +
                ", ntId='" + ntId + '\'' +
                '}';
    }
}
