package com.example.ilaw66lawyer.okhttp.view;

import com.example.ilaw66lawyer.entity.ilawentity.MyCallbackClue;

import java.util.ArrayList;

/**
 * View for source clue queries; success delivers the MyCallbackClue list.
 */
public interface QuerySourceClueView extends BaseView {

    void onSuccess(ArrayList<MyCallbackClue> callbackClues);
}
