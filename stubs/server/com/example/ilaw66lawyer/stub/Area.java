/*
 * Stand-in for the app's backend (not the real server): one area of the stub server's calls. Each area
 * keeps its own part of the state (read from StubState's seed, which merges stubs/server/seed-<area>.json
 * into seed.json) and answers its paths; StubServer asks each area in turn after its own paths.
 */
package com.example.ilaw66lawyer.stub;

import com.google.gson.JsonObject;

import okhttp3.mockwebserver.MockResponse;

abstract class Area {
    final StubState state = StubServer.state;

    /** Answers a call that needs no login, or null when the path is not this area's. */
    MockResponse open(StubServer.Req r) {
        return null;
    }

    /** Answers a call of the logged-in lawyer {@code me}, or null when the path is not this area's. */
    abstract MockResponse route(StubServer.Req r, JsonObject me);
}
