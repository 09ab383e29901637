package com.q1.sdk.common.mender;

import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.q1.mender.patch.MenderPatch;
import com.q1.sdk.SdkTestStart;
import com.q1.sdk.common.exception.Q1ExceptionManager;
import com.q1.sdk.common.exception.SdkException;
import com.q1.stub.server.MenderRoutes;
import com.q1.stub.server.ReportRoutes;
import com.q1.stub.server.StubServer;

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
@Config(application = Application.class, instrumentedPackages = SdkTestStart.SANDBOX)
public class MenderReportTest {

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
        StubServer server = SdkTestStart.start();
        Application app = RuntimeEnvironment.getApplication();
        // The start's exception listener (PureUtilTask), which a success report's empty extra reaches.
        Q1ExceptionManager.getInstance().setExceptionListener(new SdkException());
        Field instance = MenderPatch.class.getDeclaredField("sInstance");
        instance.setAccessible(true);
        instance.set(null, null);
        Q1MenderManager.menderObjs.clear();
        MenderRoutes.reset();
        MenderRoutes.publish("channel", "3.10.1.2407_channel", 1, null, 1);
        server.clearReceived();

        Q1MenderManager.initQ1Mender(app, "channel");
        Q1MenderManager.fetchAllPatch("1001", "2001", "user-1", "uuid-1");

        assertTrue(arrived(server, MenderPatchReporter.UPDATE_CHECK, "code=1001"));
        assertTrue(arrived(server, MenderPatchReporter.DOWNLOAD_SUCCEED, null));
        assertTrue(arrived(server, MenderPatchReporter.PARSE_SUCCEED, null));
    }
}
