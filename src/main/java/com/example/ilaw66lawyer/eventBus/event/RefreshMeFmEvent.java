/*
 * Event holding one boolean refresh flag, which is fixed at construction and read by subscribers
 * through isRefresh.
 */
package com.example.ilaw66lawyer.eventBus.event;

import java.io.Serializable;

/**
 * describe: 刷新我的页面
 **/
public class RefreshMeFmEvent implements Serializable {
    private boolean isRefresh;

    public RefreshMeFmEvent(boolean isRefresh){
        this.isRefresh = isRefresh;
    }

    public boolean isRefresh() {
        return isRefresh;
    }
}
