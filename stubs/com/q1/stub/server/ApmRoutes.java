/* Part of the back-end stand-in (see StubServer): the APM routes (remote config, file upload, log tasks). */
package com.q1.stub.server;

final class ApmRoutes {
    private ApmRoutes() {
    }

    static void register(StubServer server) {
    }
}
