/*
 * Adds two callbacks to those of BasePresenter. The query entry onQueryBuySource takes no
 * arguments, and onSuccess delivers the results as an ArrayList of MyCallbackClue.
 */
package com.example.ilaw66lawyer.okhttp.presenter;

import com.example.ilaw66lawyer.entity.ilawentity.MyCallbackClue;

import java.util.ArrayList;

public interface GetBuySourcePresenter extends BasePresenter {
    /**
     * 查询成功
     * @param callbackClues
     */
    void onSuccess(ArrayList<MyCallbackClue> callbackClues);

    /**
     * 查询 购买的线索和回访单
     */
    void onQueryBuySource();
}
