// Stand-in for SmartRefreshLayout v1 (not served by any registry): called when the list reaches its
// end (scrolled or dragged up at the bottom).
package com.scwang.smartrefresh.layout.listener;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

public interface OnLoadMoreListener {

    void onLoadMore(RefreshLayout refreshLayout);
}
