package com.q1.sdk.common.report;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.DRALATIA.Activity.GameStart;
import com.q1.sdk.Q1PlatformSDK;
import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.entity.DeveloperConfigEntity;
import com.q1.sdk.common.usecase.DeveloperConfigRepository;
import com.q1.stub.server.ReportRoutes;
import com.q1.stub.server.StubServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * The rules every report goes through: the developer config's black list drops an event, and an
 * event the BC server could not take is sent again once the server is back. The program is
 * started once, as a person starts it, and the jobs share it in one test (own sandbox: the SDK
 * keeps its state in statics, and each test method gets a new Application).
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.q1.sdk.sandbox.reportrules")
public class ReportRulesTest {
    private StubServer server;

    @After
    public void giveBackStubPort() {
        GameStart.restoreStubPort();
    }

    @Test
    public void reportsFollowTheRules() throws Exception {
        ShadowLog.stream = System.out;
        server = GameStart.startBackEndOnFreePort();
        GameStart.run("agree", () -> ReportManager.getInstance().inited && GameStart.initFinished(), 60);
        blackListedEventIsDropped();
        eventReportedWhileServerIsDownIsSentWhenItIsBack();
    }

    /** Whether a request for the event reached the route, among the requests from index from on. */
    private boolean arrived(String route, String eventName, int from, long millis) throws Exception {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            List<StubServer.Received> all = server.received(route);
            for (int i = from; i < all.size(); i++) {
                String body = route.endsWith("sync") ? all.get(i).bodyText() : ReportRoutes.decode(all.get(i));
                if (body != null && body.contains("\"" + eventName + "\"")) {
                    return true;
                }
            }
            Thread.sleep(50);
        }
        return false;
    }

    private void blackListedEventIsDropped() throws Exception {
        server.clearReceived();
        DeveloperConfigRepository repository = CacheFactory.obtainRepository(DeveloperConfigRepository.class);
        DeveloperConfigEntity startConfig = repository.getDeveloperConfigEntity();
        DeveloperConfigEntity config = new DeveloperConfigEntity();
        config.setCustomParamsMap(Collections.<String, Object>singletonMap("report_black_events", "[\"blocked_evt\"]"));
        repository.setDeveloperConfigEntity(config);
        Q1PlatformSDK.trackStartEvent("blocked_evt", new HashMap<String, Object>());
        Q1PlatformSDK.trackStartEvent("allowed_evt", new HashMap<String, Object>());
        assertTrue(arrived("/ta/sync", "allowed_evt", 0, 10000));
        assertTrue(arrived("/appstartlog", "allowed_evt", 0, 10000));
        assertFalse(arrived("/ta/sync", "blocked_evt", 0, 500));
        assertFalse(arrived("/appstartlog", "blocked_evt", 0, 10));
        repository.setDeveloperConfigEntity(startConfig != null ? startConfig : new DeveloperConfigEntity());
    }

    private void eventReportedWhileServerIsDownIsSentWhenItIsBack() throws Exception {
        server.clearReceived();
        final AtomicBoolean down = new AtomicBoolean(true);
        server.route("/actionlog", request -> down.get()
                ? new StubServer.Answer(503, "text/plain", "down".getBytes(StandardCharsets.UTF_8))
                : ReportRoutes.bcLog(request));
        Q1PlatformSDK.trackUserEvent("while_down", null, new HashMap<String, Object>());
        assertTrue(arrived("/actionlog", "while_down", 0, 10000));
        int back = server.received("/actionlog").size();
        down.set(false);
        assertTrue(arrived("/actionlog", "while_down", back, 30000));
    }
}
