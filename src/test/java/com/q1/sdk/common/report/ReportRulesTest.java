package com.q1.sdk.common.report;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.q1.sdk.Q1PlatformSDK;
import com.q1.sdk.SdkTestStart;
import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.entity.DeveloperConfigEntity;
import com.q1.sdk.common.usecase.DeveloperConfigRepository;
import com.q1.stub.server.ReportRoutes;
import com.q1.stub.server.StubServer;

import org.junit.After;
import org.junit.Before;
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
 * event the BC server could not take is sent again once the server is back.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, instrumentedPackages = SdkTestStart.SANDBOX)
public class ReportRulesTest {
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        ShadowLog.stream = System.out;
        server = SdkTestStart.start();
        server.clearReceived();
    }

    @After
    public void restoreRoute() {
        server.route("/actionlog", ReportRoutes::bcLog);
        CacheFactory.obtainRepository(DeveloperConfigRepository.class).setDeveloperConfigEntity(new DeveloperConfigEntity());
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

    @Test
    public void blackListedEventIsDropped() throws Exception {
        DeveloperConfigEntity config = new DeveloperConfigEntity();
        config.setCustomParamsMap(Collections.<String, Object>singletonMap("report_black_events", "[\"blocked_evt\"]"));
        CacheFactory.obtainRepository(DeveloperConfigRepository.class).setDeveloperConfigEntity(config);
        Q1PlatformSDK.trackStartEvent("blocked_evt", new HashMap<String, Object>());
        Q1PlatformSDK.trackStartEvent("allowed_evt", new HashMap<String, Object>());
        assertTrue(arrived("/ta/sync", "allowed_evt", 0, 10000));
        assertTrue(arrived("/appstartlog", "allowed_evt", 0, 10000));
        assertFalse(arrived("/ta/sync", "blocked_evt", 0, 500));
        assertFalse(arrived("/appstartlog", "blocked_evt", 0, 10));
    }

    @Test
    public void eventReportedWhileServerIsDownIsSentWhenItIsBack() throws Exception {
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
