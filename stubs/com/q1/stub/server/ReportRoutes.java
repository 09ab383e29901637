/* Part of the back-end stand-in (see StubServer): the event-tracking routes. */
package com.q1.stub.server;

final class ReportRoutes {
    private ReportRoutes() {
    }

    static void register(StubServer server) {
    }
}
