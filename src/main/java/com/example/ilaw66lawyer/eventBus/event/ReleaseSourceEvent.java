/*
 * Event carrying a SourceBean together with an isUpdate flag, both fixed in the constructor and
 * exposed read-only. The bean is stored by reference, so later changes to that object show through
 * the event.
 */
package com.example.ilaw66lawyer.eventBus.event;

import com.example.ilaw66lawyer.okhttp.bean.SourceBean;

import java.io.Serializable;

/**
 * describe: 发布文章之后 通知刷新列表 实体
 **/
public class ReleaseSourceEvent implements Serializable {

    private SourceBean sourceBean;
    private boolean isUpdate;
    public ReleaseSourceEvent(SourceBean bean,boolean isUpdate){
        this.sourceBean = bean;
        this.isUpdate = isUpdate;
    }

    public SourceBean getSourceBean() {
        return sourceBean;
    }

    public boolean isUpdate() {
        return isUpdate;
    }
}
