/* Part of the back-end stand-in (see StubServer): the SDK core's routes (config, developer config, device). */
package com.q1.stub.server;

final class CoreRoutes {
    private CoreRoutes() {
    }

    static void register(StubServer server) {
    }
}
