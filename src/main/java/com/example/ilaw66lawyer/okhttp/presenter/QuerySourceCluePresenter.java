package com.example.ilaw66lawyer.okhttp.presenter;

import com.example.ilaw66lawyer.entity.ilawentity.MyCallbackClue;

import java.util.ArrayList;

/**
 * The time range and region codes are Strings and the paging values are ints. Results arrive as
 * MyCallbackClue items in an ArrayList.
 */
public interface QuerySourceCluePresenter extends BasePresenter{
    /**
     * 查询案源线索成功回调
     * @param callbackClues
     */
    void onSuccess(ArrayList<MyCallbackClue> callbackClues);

    /**
     * 查询案源线索
     * @param startTime
     * @param endTime
     * @param provinceCode
     * @param cityCode
     */
    void onQueryClue(String startTime, String endTime, String provinceCode, String cityCode, int pageNum, int pageSize);
}
