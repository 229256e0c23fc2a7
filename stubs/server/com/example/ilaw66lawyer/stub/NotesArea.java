/*
 * Stand-in for the app's backend (not the real server): notes: lists, details, likes, comments, messages, search, writing, awards.
 */
package com.example.ilaw66lawyer.stub;

import com.google.gson.JsonObject;

import okhttp3.mockwebserver.MockResponse;

class NotesArea extends Area {
    @Override
    MockResponse route(StubServer.Req r, JsonObject me) {
        return null;
    }
}
