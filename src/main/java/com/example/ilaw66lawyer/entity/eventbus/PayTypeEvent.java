/*
 * Carries a single payment type string, set once in the constructor and read through getPayType.
 */
package com.example.ilaw66lawyer.entity.eventbus;

import java.io.Serializable;

public class PayTypeEvent implements Serializable {
    private String payType;
    public PayTypeEvent(String payType) {
        this.payType = payType;
    }

    public String getPayType() {
        return payType;
    }
}
