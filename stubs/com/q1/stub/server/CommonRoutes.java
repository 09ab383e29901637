/* Part of the back-end stand-in (see StubServer): the common library's routes (time sync, the report queue's upload). */
package com.q1.stub.server;

final class CommonRoutes {
    private CommonRoutes() {
    }

    static void register(StubServer server) {
    }
}
