/*
 * Stand-in for the app's backend (not the real server): the orders tab: push client ids, pushed orders, grabbing, the call and its summary, continue-ask, push record, ranking pages.
 */
package com.example.ilaw66lawyer.stub;

import com.google.gson.JsonObject;

import okhttp3.mockwebserver.MockResponse;

class OrdersArea extends Area {
    @Override
    MockResponse route(StubServer.Req r, JsonObject me) {
        return null;
    }
}
