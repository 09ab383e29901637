/*
 * Puts two developer params into the stub back end's routes, then runs the SDK start until init
 * has finished and DevelopConfigUseCase reports a non-empty q1helper Unity path. The device black
 * list names this device as BRAND_MODEL, so the black-list flag in shared preferences must read 1.
 * Of the two events tracked afterwards, only the one not listed in report_black_events may reach
 * the /ta/sync route.
 */
package com.q1.sdk.common.usecase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.Build;

import com.DRALATIA.Activity.GameStart;
import com.q1.sdk.Q1PlatformSDK;
import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.mender.BlackListHelper;
import com.q1.stub.server.CoreRoutes;
import com.q1.stub.server.StubServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The developer config that the back end holds reaches its users from the start: the hot-fix
 * device black list and the report black list. (Own sandbox: the SDK keeps its state in statics.)
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.q1.sdk.common.usecase.sandbox.developer")
public class DevelopConfigUseCaseTest {
    @After
    public void giveBackStubPort() {
        GameStart.restoreStubPort();
    }

    /**
     * The Unity path serves only as a sign that the developer config has been read; the test
     * relies on the black lists being applied by then.
     */
    private static boolean developerConfigRead() {
        return GameStart.initFinished()
                && !CacheFactory.obtainUseCase(DevelopConfigUseCase.class).getQ1helperUnityPath().isEmpty();
    }

    @Test
    public void backEndBlackListsStopHotFixOnThisDeviceAndTheListedEvents() throws Exception {
        StubServer server = GameStart.startBackEndOnFreePort();
        CoreRoutes.putDeveloperParam("HotfixConfig", "{\"deviceBlackList\":[\"" + Build.BRAND + "_" + Build.MODEL + "\"]}");
        CoreRoutes.putDeveloperParam("report_black_events", "[\"blockedEvent\"]");
        GameStart.run("agree", DevelopConfigUseCaseTest::developerConfigRead, 90);

        // -1 is the default for an absent key, so a config that never ran fails here instead of
        // passing as 0.
        assertEquals(1, RuntimeEnvironment.getApplication().getSharedPreferences(BlackListHelper.SP_KEY, Context.MODE_PRIVATE)
                .getInt(BlackListHelper.IN_BLACK_LIST_KEY, -1));

        Q1PlatformSDK.trackUserEvent("blockedEvent", null, "");
        Q1PlatformSDK.trackUserEvent("passedEvent", null, "");
        GameStart.await(() -> analytics(server).contains("passedEvent"), 30);
        assertTrue(analytics(server).contains("passedEvent"));
        assertFalse(analytics(server).contains("blockedEvent"));
    }

    private static String analytics(StubServer server) {
        return GameStart.decoded(server, "/ta/sync");
    }
}
