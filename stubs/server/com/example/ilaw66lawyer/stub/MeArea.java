/*
 * Stand-in for the app's backend (not the real server): the Me tab: notices, certification and uploads, résumé, lawyer card, profile update, score, Baidu certification.
 */
package com.example.ilaw66lawyer.stub;

import com.google.gson.JsonObject;

import okhttp3.mockwebserver.MockResponse;

class MeArea extends Area {
    @Override
    MockResponse route(StubServer.Req r, JsonObject me) {
        return null;
    }
}
