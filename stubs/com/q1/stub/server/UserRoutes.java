/* Part of the back-end stand-in (see StubServer): sign-in and order routes (a plain stand-in: issues sessions, answers every order unpaid). */
package com.q1.stub.server;

final class UserRoutes {
    private UserRoutes() {
    }

    static void register(StubServer server) {
    }
}
