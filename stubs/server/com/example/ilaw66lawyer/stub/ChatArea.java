/*
 * Stand-in for the app's backend (not the real server): text consultation: the hall, grabbing, my consultations, the chat WebSockets, uploads.
 */
package com.example.ilaw66lawyer.stub;

import com.google.gson.JsonObject;

import okhttp3.mockwebserver.MockResponse;

class ChatArea extends Area {
    @Override
    MockResponse route(StubServer.Req r, JsonObject me) {
        return null;
    }
}
