/* Part of the back-end stand-in (see StubServer): the ad, share and push routes. */
package com.q1.stub.server;

final class AdRoutes {
    private AdRoutes() {
    }

    static void register(StubServer server) {
    }
}
