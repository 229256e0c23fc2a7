/*
 * onQueryTextConsult takes strings for sort, keyword, time range, status, lawyer id, province and
 * city, along with int pageNum and pageSize. It also takes three BeShow strings. onSuccess
 * delivers the matches as a List of GrabChat2.
 */
package com.example.ilaw66lawyer.okhttp.presenter;

import com.example.ilaw66lawyer.entity.ilawentity.GrabChat2;

import java.util.List;

public interface GetTextConsultPresenter extends BasePresenter{
    /**
     * 查询成功回调
     * @param dataBeanList
     */
    void onSuccess(List<GrabChat2> dataBeanList);

    /**
     * 查询我的咨询
     */
    void onQueryTextConsult(String sort, String keyword, String startTime,
                            String endTime, String status, String lawyerId,
                            int pageNum, String province, String city,
                            int pageSize, String acBeShow, String auBeShow,
                            String tyBeShow);
}
