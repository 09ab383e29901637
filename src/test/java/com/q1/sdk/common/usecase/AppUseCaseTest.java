/*
 * Starts the stub back end on a free port and runs the SDK start with "agree" until init has
 * finished and AppRepository holds a positive server time and a non-empty activation date, with a
 * limit of 90. It then checks both values and that the stub received a /accounts/date request.
 */
package com.q1.sdk.common.usecase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.text.TextUtils;

import com.DRALATIA.Activity.GameStart;
import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.repository.AppRepository;
import com.q1.stub.server.StubServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.text.SimpleDateFormat;
import java.util.Date;

/** From the start, the SDK takes the server's time and this device's activation date from the back end. (Own sandbox.) */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.q1.sdk.common.usecase.sandbox.app")
public class AppUseCaseTest {
    @After
    public void giveBackStubPort() {
        // Runs after the test whether it passed or failed, so the port claimed by
        // startBackEndOnFreePort is given back.
        GameStart.restoreStubPort();
    }

    private static AppRepository app() {
        return CacheFactory.obtainRepository(AppRepository.class);
    }

    @Test
    public void startSyncsTheServerTimeAndReadsTheActivationDate() throws Exception {
        StubServer server = GameStart.startBackEndOnFreePort();

        GameStart.run("agree", () -> GameStart.initFinished() && app().getServerTime() > 0
                && !TextUtils.isEmpty(app().getActiveTime()), 90);

        assertTrue(Math.abs(app().getServerTime() - System.currentTimeMillis()) < 60000);
        // SimpleDateFormat uses the default time zone, so the stored date must equal today's local
        // date.
        assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(new Date()), app().getActiveTime());
        assertFalse(server.received("/accounts/date").isEmpty());
    }
}
