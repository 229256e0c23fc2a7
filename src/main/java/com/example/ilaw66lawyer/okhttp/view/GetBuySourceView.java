/*
 * Callbacks for the bought source request; success delivers a MyCallbackClue list.
 */
package com.example.ilaw66lawyer.okhttp.view;

import com.example.ilaw66lawyer.entity.ilawentity.MyCallbackClue;

import java.util.ArrayList;

public interface GetBuySourceView extends BaseView {

    void onSuccess(ArrayList<MyCallbackClue> clues);
}
