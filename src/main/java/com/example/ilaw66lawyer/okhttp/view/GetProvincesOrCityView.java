/*
 * Callbacks for the province or city request; success delivers a Province list.
 */
package com.example.ilaw66lawyer.okhttp.view;

import com.example.ilaw66lawyer.entity.ilawentity.Province;

import java.util.ArrayList;

public interface GetProvincesOrCityView extends BaseView {

    void onSuccess(ArrayList<Province> provinces);
}
