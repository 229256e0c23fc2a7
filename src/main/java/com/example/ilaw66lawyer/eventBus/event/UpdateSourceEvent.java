/*
 * Event holding one boolean refresh flag, which is fixed at construction and exposed read-only
 * through isRefresh.
 */
package com.example.ilaw66lawyer.eventBus.event;

import java.io.Serializable;

/**
 * describe: 收藏，取消收藏
 **/
public class UpdateSourceEvent implements Serializable {
    private boolean isRefresh;

    public UpdateSourceEvent(boolean isRefresh){
        this.isRefresh = isRefresh;
    }

    public boolean isRefresh() {
        return isRefresh;
    }
}
