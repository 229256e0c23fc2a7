/*
 * A paged, filtered query: a source, an order time range as two strings, a status, then page
 * number and size.
 */
package com.example.ilaw66lawyer.okhttp.model;

import com.example.ilaw66lawyer.okhttp.presenter.QuerySourceCluePresenter;
import com.trello.rxlifecycle2.LifecycleProvider;

public interface QuerySourceClueModel {

    /**
     * The four leading Strings share one type, so a swapped pair still compiles.
     */
    void onQuerySourceClue(String source,
                           String orderTimeStart,
                           String orderTimeEnd,
                           String status,
                           int pageNum,
                           int pageSize,
                           LifecycleProvider provider,
                           QuerySourceCluePresenter presenter);
}
