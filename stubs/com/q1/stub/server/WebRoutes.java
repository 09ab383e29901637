/* Part of the back-end stand-in (see StubServer): the pages that the web screens load. */
package com.q1.stub.server;

final class WebRoutes {
    private WebRoutes() {
    }

    static void register(StubServer server) {
    }
}
