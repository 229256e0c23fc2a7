/*
 * Callbacks for the service order list query; success delivers a ServiceOrder list.
 */
package com.example.ilaw66lawyer.okhttp.view;

import com.example.ilaw66lawyer.entity.ilawentity.ServiceOrder;

import java.util.ArrayList;

public interface QueryServiceOrderListView extends BaseView {

    void onSuccess(ArrayList<ServiceOrder> data);
}
