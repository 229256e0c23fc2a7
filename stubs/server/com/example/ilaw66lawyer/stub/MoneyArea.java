/*
 * Stand-in for the app's backend (not the real server): money: bank cards, income and bills, withdrawals, phone-bill recharge.
 */
package com.example.ilaw66lawyer.stub;

import com.google.gson.JsonObject;

import okhttp3.mockwebserver.MockResponse;

class MoneyArea extends Area {
    @Override
    MockResponse route(StubServer.Req r, JsonObject me) {
        return null;
    }
}
