/*
 * A paged order query: a work type, a city id, page number and size, and two sort strings.
 */
package com.example.ilaw66lawyer.okhttp.model;

import com.example.ilaw66lawyer.okhttp.presenter.QueryOrderListPresenter;
import com.trello.rxlifecycle2.LifecycleProvider;

public interface QueryOrderListModel {

    /**
     * Adjacent String pairs such as sort and sortField still compile when swapped, so keep this
     * order.
     */
    void onQueryOrder(String workType,
                      String cityId,
                      int pageNum,
                      int pageSize,
                      String sort,
                      String sortField,
                      LifecycleProvider provider,
                      QueryOrderListPresenter presenter);
}
