/*
 * Part of the back-end stand-in (see StubServer): the common library's routes. The library calls
 * only the URLs its callers hand it: the report queue's uploads go to ReportRoutes' log routes
 * (appstartlog, actionlog, sync_json) and the server time to CoreRoutes' and ApmRoutes' accounts/date, so nothing
 * is registered here.
 */
package com.q1.stub.server;

final class CommonRoutes {
    private CommonRoutes() {
    }

    static void register(StubServer server) {
    }
}
