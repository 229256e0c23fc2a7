// Stand-in for SmartRefreshLayout v1 (not served by any registry): called when the user pulls the
// list down at its top.
package com.scwang.smartrefresh.layout.listener;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

public interface OnRefreshListener {

    void onRefresh(RefreshLayout refreshLayout);
}
