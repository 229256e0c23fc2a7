/*
 * Event wrapping one boolean payment result, which is fixed at construction and read by
 * subscribers through isPaySuccess.
 */
package com.example.ilaw66lawyer.eventBus.event;

import java.io.Serializable;

/**
 * describe: 支付成功实体
 **/
public class PaySuccessEvent implements Serializable {
    private boolean isPaySuccess;

    public PaySuccessEvent(boolean isPaySuccess){
        this.isPaySuccess = isPaySuccess;
    }

    public boolean isPaySuccess() {
        return isPaySuccess;
    }
}
