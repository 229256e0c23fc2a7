/*
 * A consult query with fifteen parameters: name and number pairs for a city and two class levels,
 * limit, a time range, paging, status and region ids.
 */
package com.example.ilaw66lawyer.okhttp.model;

import com.example.ilaw66lawyer.okhttp.presenter.GetTextConsultPresenter;
import com.trello.rxlifecycle2.LifecycleProvider;

public interface GetTextConsultModel {
    /**
     * Adjacent String parameters still compile when swapped, so callers must keep this exact
     * order.
     */
    void onQueryConsult(
            String cityName,
            String cityNo,
            String oneClassName,
            String oneClassNo,
            String twoClassName,
            String twoClassNo,
            int limit,
            String startTime,
            String endTime,
            int pageSize,
            String status,
            String provinceId,
            String cityId,
            LifecycleProvider provider,
            GetTextConsultPresenter presenter
    );
}
