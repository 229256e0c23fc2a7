package com.example.ilaw66lawyer.okhttp.view;

import com.example.ilaw66lawyer.entity.ilawentity.CallbackClue;

import java.util.ArrayList;

/**
 * View for source clue queries; success delivers the CallbackClue list.
 */
public interface QuerySourceClueView extends BaseView {

    void onSuccess(ArrayList<CallbackClue> callbackClues);
}
