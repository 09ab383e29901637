/* Part of the back-end stand-in (see StubServer): the hot-update routes (switch, patch list, patch download, report). */
package com.q1.stub.server;

final class MenderRoutes {
    private MenderRoutes() {
    }

    static void register(StubServer server) {
    }
}
