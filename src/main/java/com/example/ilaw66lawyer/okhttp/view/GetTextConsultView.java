/*
 * Callbacks for the text consult request; success delivers a GrabChat2 list.
 */
package com.example.ilaw66lawyer.okhttp.view;

import com.example.ilaw66lawyer.entity.ilawentity.GrabChat2;

import java.util.List;

public interface GetTextConsultView extends BaseView {

    void onSuccess(List<GrabChat2> data);
}
