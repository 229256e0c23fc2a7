/*
 * Callbacks for the grab order request; success delivers an OrderResult.
 */
package com.example.ilaw66lawyer.okhttp.view;

import com.example.ilaw66lawyer.entity.ilawentity.OrderResult;

public interface GrabOrderView extends BaseView {

    void onSuccess(OrderResult orderResult);
}
