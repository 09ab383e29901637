/*
 * Stand-in for the maker's back end (config, reporting, login, order, hot update, APM upload,
 * remote config, time sync), which can't be had here: one small HTTP server on 127.0.0.1 (port
 * from -Dstub.port, default 18080) that answers each route the code calls, in the form its callers
 * parse, computing the answer from the request. Every request it gets is kept, so a test can read
 * what arrived. Each area registers its routes from its own *Routes class.
 */
package com.q1.stub.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

public final class StubServer {
    /** What a route answers: status, content type and body. */
    public static final class Answer {
        public final int status;
        public final String contentType;
        public final byte[] body;

        public Answer(int status, String contentType, byte[] body) {
            this.status = status;
            this.contentType = contentType;
            this.body = body;
        }

        public static Answer json(String json) {
            return new Answer(200, "application/json; charset=utf-8", json.getBytes(StandardCharsets.UTF_8));
        }
    }

    /** One request as it arrived. */
    public static final class Received {
        public final String method;
        public final String path;
        public final String query;
        public final Map<String, List<String>> headers;
        public final byte[] body;
        public final long time = System.currentTimeMillis();

        Received(HttpExchange exchange, byte[] body) {
            this.method = exchange.getRequestMethod();
            this.path = exchange.getRequestURI().getPath();
            this.query = exchange.getRequestURI().getRawQuery();
            this.headers = new LinkedHashMap<>(exchange.getRequestHeaders());
            this.body = body;
        }

        public String bodyText() {
            return new String(body, StandardCharsets.UTF_8);
        }
    }

    public interface Route {
        Answer answer(Received request) throws Exception;
    }

    private static StubServer sInstance;

    private final HttpServer server;
    private final Map<String, Route> routes = new LinkedHashMap<>();
    private final List<Received> received = Collections.synchronizedList(new ArrayList<>());

    private StubServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.setExecutor(Executors.newCachedThreadPool());
        server.createContext("/", this::handle);
    }

    /** Starts the server once, with every area's routes; later calls return the running one. */
    public static synchronized StubServer start() throws IOException {
        if (sInstance == null) {
            sInstance = new StubServer(port());
            CommonRoutes.register(sInstance);
            CoreRoutes.register(sInstance);
            ReportRoutes.register(sInstance);
            UserRoutes.register(sInstance);
            ApmRoutes.register(sInstance);
            MenderRoutes.register(sInstance);
            WebRoutes.register(sInstance);
            AdRoutes.register(sInstance);
            ScreensRoutes.register(sInstance);
            sInstance.server.start();
        }
        return sInstance;
    }

    public static int port() {
        return Integer.getInteger("stub.port", 18080);
    }

    public static String baseUrl() {
        return "http://127.0.0.1:" + port();
    }

    /** Routes are matched by the end of the request's path, the longest registered suffix first. */
    public synchronized void route(String pathSuffix, Route route) {
        routes.put(pathSuffix, route);
    }

    public List<Received> received() {
        synchronized (received) {
            return new ArrayList<>(received);
        }
    }

    /** The requests whose path ends with pathSuffix, in the order they came. */
    public List<Received> received(String pathSuffix) {
        List<Received> matching = new ArrayList<>();
        for (Received r : received()) {
            if (r.path.endsWith(pathSuffix)) {
                matching.add(r);
            }
        }
        return matching;
    }

    public void clearReceived() {
        received.clear();
    }

    private void handle(HttpExchange exchange) throws IOException {
        Received request = new Received(exchange, readAll(exchange.getRequestBody()));
        received.add(request);
        Answer answer;
        try {
            Route route = find(request.path);
            answer = route == null
                    ? new Answer(404, "text/plain", ("no route " + request.path).getBytes(StandardCharsets.UTF_8))
                    : route.answer(request);
        } catch (Exception e) {
            answer = new Answer(500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
        exchange.getResponseHeaders().set("Content-Type", answer.contentType);
        exchange.sendResponseHeaders(answer.status, answer.body.length == 0 ? -1 : answer.body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(answer.body);
        }
    }

    private synchronized Route find(String path) {
        Route best = null;
        int bestLength = -1;
        for (Map.Entry<String, Route> entry : routes.entrySet()) {
            if (path.endsWith(entry.getKey()) && entry.getKey().length() > bestLength) {
                best = entry.getValue();
                bestLength = entry.getKey().length();
            }
        }
        return best;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }
}
