/*
 * Item-click callback that passes the clicked row's SourceBean data itself.
 */
package com.example.ilaw66lawyer.listeners;

import com.example.ilaw66lawyer.okhttp.bean.SourceBean;

public interface SourceItemClickListener {
    /**
     * 案源条目点击事件
     *
     * @param bean 案源数据
     */
    void onItemClick(SourceBean bean);
}
