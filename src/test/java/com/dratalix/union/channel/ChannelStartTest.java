/*
 * These tests start the channel's Application classes and check which SDKs receive the application
 * object. They also run the splash with its protocol declined. The declining test sets a system
 * property and installs a SecurityManager that records the exit status and throws, so System.exit
 * does not end the test JVM. It restores both in a finally block.
 */
package com.dratalix.union.channel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;

import com.dratalix.union.core.SdkLifecycle;
import com.u8.sdk.U8Application;
import com.u8.sdk.U8SDK;
import com.weltania.android.utils.BRUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.security.Permission;

/** The channel's start: its Application classes and the splash's protocol step. */
@RunWith(RobolectricTestRunner.class)
public class ChannelStartTest {

    @Test
    @Config(application = GameApplication.class)
    public void gameApplicationStartsTheChannelAndTheUnionSdk() {
        // assertSame checks identity: GameApplication must hand this same object to both BRUtils
        // and SdkLifecycle.
        Application app = RuntimeEnvironment.getApplication();
        assertSame(app, BRUtils.getApplication());
        assertSame(app, SdkLifecycle.getInstance().getApplication());
    }

    @Test
    @Config(application = U8Application.class)
    public void u8ApplicationStartsTheUnionSdkAndU8() {
        Application app = RuntimeEnvironment.getApplication();
        // U8Application must hand the same object to SdkLifecycle and U8SDK.
        assertSame(app, SdkLifecycle.getInstance().getApplication());
        assertSame(app, U8SDK.getInstance().getApplication());
    }

    @Test
    @Config(application = Application.class)
    public void declinedProtocolEndsTheProcess() {
        // (The agreed protocol opening the game is StartTest's start.) The process's end is caught
        // here, so that the test's own JVM goes on.
        int[] exitStatus = {-1};
        SecurityManager before = System.getSecurityManager();
        // Set before the splash is built and cleared in finally, so other tests never see it.
        System.setProperty("weltania.protocol", "decline");
        // checkPermission is left empty, so only exits are stopped and every other permission
        // check passes.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission permission) {
            }

            @Override
            public void checkExit(int status) {
                exitStatus[0] = status;
                // The status is stored before throwing, because the throw unwinds through the
                // splash and is caught below.
                throw new SecurityException("exit " + status);
            }
        });
        try {
            ActivityController<SplashActivity> controller = Robolectric.buildActivity(SplashActivity.class);
            // Taken before setup, so the splash is still reachable after the exit exception cuts
            // setup short.
            SplashActivity splash = controller.get();
            try {
                controller.setup();
                ShadowLooper.idleMainLooper();
            } catch (SecurityException ended) {
                // the process ends here
            }
            assertEquals(0, exitStatus[0]);
            assertTrue(splash.isFinishing());
            // With no activity started after the splash, the game was not opened.
            assertNull(shadowOf(splash).getNextStartedActivity());
        } finally {
            // Restores whatever manager was in place, often none, so later tests can exit
            // normally.
            System.setSecurityManager(before);
            System.clearProperty("weltania.protocol");
        }
    }
}
