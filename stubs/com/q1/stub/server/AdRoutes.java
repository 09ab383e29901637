/*
 * Part of the back-end stand-in (see StubServer): the ad, share and push routes. None is called: the ad,
 * share and push SDKs are stand-ins that talk to no back end of the maker's.
 */
package com.q1.stub.server;

final class AdRoutes {
    private AdRoutes() {
    }

    static void register(StubServer server) {
    }
}
