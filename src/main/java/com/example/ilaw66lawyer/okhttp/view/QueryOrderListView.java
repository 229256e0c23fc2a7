/*
 * Callbacks for the order list query; success delivers an AllOrder.
 */
package com.example.ilaw66lawyer.okhttp.view;

import com.example.ilaw66lawyer.entity.ilawentity.AllOrder;

public interface QueryOrderListView extends BaseView {

    void onSuccess(AllOrder allOrder);
}
