/*
 * Part of the back-end stand-in (see StubServer): the pages that the web screens load. Any path
 * ending in .html is served as a page titled with that path; the page talks to the app through
 * the JavaScript bridge once it is ready.
 */
package com.q1.stub.server;

import java.nio.charset.StandardCharsets;

final class WebRoutes {
    private WebRoutes() {
    }

    static void register(StubServer server) {
        server.route(".html", request -> {
            String title = request.path.replace("<", "&lt;").replace(">", "&gt;");
            String page = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head>"
                    + "<body><h1>" + title + "</h1>"
                    + "<script>document.addEventListener('WebViewJavascriptBridgeReady',function(){"
                    + "WebViewJavascriptBridge.registerHandler('triggerJSEvent',function(data,respond){"
                    + "document.body.appendChild(document.createTextNode(JSON.stringify(data)));"
                    + "if(respond){respond('shown');}});});</script>"
                    + "</body></html>";
            return new StubServer.Answer(200, "text/html; charset=utf-8", page.getBytes(StandardCharsets.UTF_8));
        });
    }
}
