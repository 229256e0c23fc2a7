/*
 * Stand-in for the app's backend (not the real server): the case modules: market, buying and paying, subscriptions, clues, progress, after-sale, packages, auto consume.
 */
package com.example.ilaw66lawyer.stub;

import com.google.gson.JsonObject;

import okhttp3.mockwebserver.MockResponse;

class CasesArea extends Area {
    @Override
    MockResponse route(StubServer.Req r, JsonObject me) {
        return null;
    }
}
