/*
 * Stand-in for the app's backend (not the real server): my orders: order lists, details, waiving the fee, contacting the user, case summaries and case clues.
 */
package com.example.ilaw66lawyer.stub;

import com.google.gson.JsonObject;

import okhttp3.mockwebserver.MockResponse;

class MyOrdersArea extends Area {
    @Override
    MockResponse route(StubServer.Req r, JsonObject me) {
        return null;
    }
}
