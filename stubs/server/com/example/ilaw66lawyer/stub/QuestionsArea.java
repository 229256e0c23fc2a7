/*
 * Stand-in for the app's backend (not the real server): lawyer Q&A: answers, waiting questions, locks, drafts.
 */
package com.example.ilaw66lawyer.stub;

import com.google.gson.JsonObject;

import okhttp3.mockwebserver.MockResponse;

class QuestionsArea extends Area {
    @Override
    MockResponse route(StubServer.Req r, JsonObject me) {
        return null;
    }
}
