/*
 * Single callback that receives an order id string as its only argument.
 */
package com.example.ilaw66lawyer.listeners;

public interface GrabOrderListener {
    void onGrabOrder(String orderId);
}
