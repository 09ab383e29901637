/*
 * Tests the report queue end to end. ReportApi builds an event, the ReportRepository config picks
 * a ReportStrategy by target, and the event is posted to that strategy's URL on a StubServer.
 * ReportRepository is a singleton, so setUp saves and clears its strategies, interceptors and held
 * requests, and tearDown puts the strategies and interceptors back. Delivery is asynchronous, so
 * each test first counts what the server has already received and then polls with waitFor. The
 * cases cover normal delivery, an event stored in the database while the server is down and sent
 * later, an event held until a strategy exists, and server time sync.
 */
package com.q1.common.reporter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.q1.common.app.ContextManager;
import com.q1.common.reporter.db.DatabaseAdapter;
import com.q1.common.reporter.entity.ReportRequest;
import com.q1.common.reporter.interceptor.ReportInterceptor;
import com.q1.common.reporter.strategy.ReportStrategy;
import com.q1.common.reporter.strategy.BCCommonStrategy;
import com.q1.stub.server.StubServer;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ReportQueueTest {

    /** A BC start strategy whose log server is at the given base URL. */
    static class LogStrategy extends BCCommonStrategy {
        /**
         * Base URL of the log server; getUrl appends /appstartlog to it.
         */
        final String baseUrl;

        LogStrategy(String baseUrl) {
            this.baseUrl = baseUrl;
        }

        @Override
        public ReportTarget getReportTarget() {
            // Returning BC_START lets this strategy take the events tracked with that target.
            return ReportTarget.BC_START;
        }

        @Override
        public String getUrl() {
            return baseUrl + "/appstartlog";
        }
    }

    private StubServer server;
    private LogStrategy strategy;
    /**
     * JUnit makes a new instance for each test, so these lists start empty and saved entries are
     * not carried from one test to the next.
     */
    private final List<ReportStrategy> savedStrategies = new ArrayList<>();
    private final List<ReportInterceptor> savedInterceptors = new ArrayList<>();

    /** Each test starts with no strategy and no interceptor registered, whatever ran before. */
    @Before
    public void setUp() throws Exception {
        ContextManager.setContext(RuntimeEnvironment.getApplication());
        server = StubServer.start();
        ReportConfig config = ReportRepository.getInstance().getConfig();
        // Copied before clearing, since the config's own lists are emptied on the next lines and
        // would lose them.
        savedStrategies.addAll(config.getReportStrategies());
        savedInterceptors.addAll(config.getReportInterceptors());
        config.getReportStrategies().clear();
        config.getReportInterceptors().clear();
        // Requests held by earlier tests would otherwise change the count that the early-event
        // test waits for.
        ReportRepository.getInstance().getInitBeforeSdkReport().clear();
    }

    @After
    public void tearDown() {
        ReportConfig config = ReportRepository.getInstance().getConfig();
        // The strategy a test added is dropped before the saved ones go back; interceptors were
        // cleared in setUp and no test adds one.
        config.getReportStrategies().clear();
        config.getReportStrategies().addAll(savedStrategies);
        config.getReportInterceptors().addAll(savedInterceptors);
    }

    private static void waitFor(String what, java.util.concurrent.Callable<Boolean> condition) throws Exception {
        // Up to 300 checks 50 ms apart, about 15 seconds; one last check then decides the
        // assertion.
        for (int i = 0; i < 300 && !condition.call(); i++) {
            Thread.sleep(50);
        }
        assertTrue(what, condition.call());
    }

    @Test
    public void anEventReachesTheLogServerWithItsFields() throws Exception {
        strategy = new LogStrategy(StubServer.baseUrl());
        ReportRepository.getInstance().getConfig().getReportStrategies().add(strategy);
        // The count before tracking lets the wait look only at records that arrive after it.
        int before = server.received("/appstartlog").size();

        ReportApi.action("queueTestEvent").params("roleId", "r-9").ext("startNum", 3)
                .target(ReportTarget.BC_START).track();

        // Index before is the first record this event could have produced.
        waitFor("event received", () -> server.received("/appstartlog").size() > before);
        String body = server.received("/appstartlog").get(before).bodyText();
        assertTrue(body, body.contains("\"action\":\"queueTestEvent\""));
        assertTrue(body, body.contains("\"roleId\":\"r-9\""));
        assertTrue(body, body.contains("startNum"));
    }

    @Test
    public void anEventSentWhileTheServerIsDownIsKeptAndSentByThePoll() throws Exception {
        int port;
        // The socket is closed when the try ends, so nothing listens on this port and every send
        // fails until the fallback server binds it.
        try (ServerSocket socket = new ServerSocket(0)) {
            port = socket.getLocalPort();
        }
        strategy = new LogStrategy("http://127.0.0.1:" + port);
        ReportRepository.getInstance().getConfig().getReportStrategies().add(strategy);
        DatabaseAdapter db = DatabaseAdapter.getInstance();
        int before = server.received("/appstartlog").size();

        ReportApi.action("offlineEvent").target(ReportTarget.BC_START).track();

        // one try, then retries after 1 s, 2 s and 4 s, then the database
        String downUrl = strategy.getUrl();
        // Matched by URL because rows left by other tests may be in the same database.
        waitFor("kept in the database", () -> db.queryHistoryList().stream().anyMatch(e -> e.getUrl().equals(downUrl)));
        // Nothing reached the stub server while the port was closed.
        assertEquals(before, server.received("/appstartlog").size());

        // A second server on the formerly closed port passes each request on to the stub server,
        // so the strategy's URL now works without change.
        HttpServer back = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        back.createContext("/", exchange -> {
            byte[] answer = forward(exchange.getRequestURI().getPath(), exchange.getRequestHeaders().getFirst("Content-Type"),
                    readAll(exchange.getRequestBody()));
            // Answers 200 with the stub server's reply, so the sender treats the send as done.
            exchange.sendResponseHeaders(200, answer.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(answer);
            }
        });
        back.start();
        try {
            // Starts the sending of the stored events.
            ReportRetry.getInstance().enqueueDBEvents();
            waitFor("sent by the poll", () -> server.received("/appstartlog").size() > before);
            // A successful send removes the row, so no stored event for this URL should remain.
            waitFor("removed from the database", () -> db.queryHistoryList().stream().noneMatch(e -> e.getUrl().equals(downUrl)));
        } finally {
            // Stopped in finally, so the port is released even when a wait fails.
            back.stop(0);
        }
        List<StubServer.Received> sent = server.received("/appstartlog");
        assertTrue(sent.get(sent.size() - 1).bodyText().contains("\"action\":\"offlineEvent\""));
    }

    @Test
    public void anEventForATargetWithNoStrategyYetIsHeldUntilTheRetry() throws Exception {
        int before = server.received("/appstartlog").size();
        ReportApi.action("earlyEvent").target(ReportTarget.BC_START).track();
        // With no strategy for BC_START, the event is kept in the held list instead of being sent.
        waitFor("held", () -> ReportRepository.getInstance().getInitBeforeSdkReport().size() == 1);
        assertEquals(before, server.received("/appstartlog").size());

        strategy = new LogStrategy(StubServer.baseUrl());
        ReportRepository.getInstance().getConfig().getReportStrategies().add(strategy);
        // Once a strategy exists, this resends the held requests; afterwards the held list must be
        // empty.
        ReportRetry.getInstance().retryInitBeforeRequests();

        waitFor("sent", () -> server.received("/appstartlog").size() > before);
        assertTrue(server.received("/appstartlog").get(before).bodyText().contains("\"action\":\"earlyEvent\""));
        assertTrue(ReportRepository.getInstance().getInitBeforeSdkReport().isEmpty());
    }

    @Test
    public void anEventTakesTheServerTimeOnceSynced() {
        long serverTime = 1_700_000_000_000L;
        // After the sync, events are stamped relative to the given server time rather than the
        // device clock, so the created time must land within 5 seconds of it.
        TimeSync.getInstance().syncServerTime(serverTime);

        ReportRequest request = ReportApi.action("timed").build();

        assertTrue(String.valueOf(request.getCreateTimeMillis()),
                Math.abs(request.getCreateTimeMillis() - serverTime) < 5_000);
    }

    /** Hands the request on to the stub server and returns its answer. */
    private static byte[] forward(String path, String contentType, byte[] body) throws java.io.IOException {
        // Always posts, whatever method the original request used, and copies the content type so
        // the stub server reads the body the same way.
        HttpURLConnection connection = (HttpURLConnection) new URL(StubServer.baseUrl() + path).openConnection();
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", contentType);
        try (OutputStream out = connection.getOutputStream()) {
            out.write(body);
        }
        try (InputStream in = connection.getInputStream()) {
            return readAll(in);
        }
    }

    private static byte[] readAll(InputStream in) throws java.io.IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        // Copies in 8 KB chunks until read returns no more bytes.
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }
}
