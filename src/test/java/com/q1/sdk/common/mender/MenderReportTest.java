/*
 * Starts the whole app against a stub server on a free port, resets the mender singletons,
 * publishes one patch and fetches it. It then polls the report requests the server received until
 * MenderPatchReporter's update-check, download and parse events show up.
 */
package com.q1.sdk.common.mender;

import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.q1.mender.patch.MenderPatch;
import com.DRALATIA.Activity.GameStart;
import com.q1.sdk.common.report.ReportManager;
import com.q1.stub.server.MenderRoutes;
import com.q1.stub.server.ReportRoutes;
import com.q1.stub.server.StubServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;

/** Each hot-update step is reported (MenderPatchReporter) and reaches the report back end. */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.q1.sdk.sandbox.menderreport")
public class MenderReportTest {

    @After
    public void giveBackStubPort() {
        GameStart.restoreStubPort();
    }

    /**
     * Polls every 50 ms for up to 10 s, decoding each received request with ReportRoutes.decode. A
     * request counts when its text holds the event name and, if extra is not null, extra as well.
     */
    private static boolean arrived(StubServer server, String event, String extra) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            for (StubServer.Received r : server.received()) {
                String text = ReportRoutes.decode(r);
                if (text != null && text.contains(event) && (extra == null || text.contains(extra))) {
                    return true;
                }
            }
            Thread.sleep(50);
        }
        return false;
    }

    @Test
    public void checkDownloadAndParseAreReported() throws Exception {
        ShadowLog.stream = System.out;
        StubServer server = GameStart.startBackEndOnFreePort();
        // Starts the app with the answer "agree" and waits, with a limit of 60, until
        // ReportManager is inited and start-up has finished.
        GameStart.run("agree", () -> ReportManager.getInstance().inited && GameStart.initFinished(), 60);
        Application app = RuntimeEnvironment.getApplication();
        Field instance = MenderPatch.class.getDeclaredField("sInstance");
        instance.setAccessible(true);
        instance.set(null, null);
        Q1MenderManager.menderObjs.clear();
        MenderRoutes.reset();
        MenderRoutes.publish("channel", "3.10.1.2407_channel", 1, null, 1);
        // Clears the requests from start-up, so only reports caused by this fetch are searched.
        server.clearReceived();

        Q1MenderManager.initQ1Mender(app, "channel");
        Q1MenderManager.fetchAllPatch("1001", "2001", "user-1", "uuid-1");

        // The check report must carry code=1001, while the download and parse reports need only
        // their event names.
        assertTrue(arrived(server, MenderPatchReporter.UPDATE_CHECK, "code=1001"));
        assertTrue(arrived(server, MenderPatchReporter.DOWNLOAD_SUCCEED, null));
        assertTrue(arrived(server, MenderPatchReporter.PARSE_SUCCEED, null));
    }
}
