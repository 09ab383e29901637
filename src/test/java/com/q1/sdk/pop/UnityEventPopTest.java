/*
 * Drives the whole game start against a back end on a free port, stores a Unity SDK event, taps
 * the event button and checks which page the tap starts. The order matters: the wait covers init
 * and the helper path, and the main looper is idled before the click so the pop is on screen.
 * @After gives the stub port back for later tests.
 */
package com.q1.sdk.pop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.DRALATIA.Activity.GameStart;
import com.q1.sdk.Q1PlatformSDK;
import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.entity.UnitySDKEventEntity;
import com.q1.sdk.common.usecase.DevelopConfigUseCase;
import com.q1.sdk.common.webview.H5WebViewActivity;
import com.q1.stub.server.StubServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/** A Unity SDK event shows the event button; a tap opens the helper page that the developer config names. (Own sandbox.) */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.q1.sdk.pop.sandbox.unity")
public class UnityEventPopTest {
    @After
    public void giveBackStubPort() {
        GameStart.restoreStubPort();
    }

    @Test
    public void unityEventPopOpensTheHelperPage() throws Exception {
        GameStart.startBackEndOnFreePort();
        // Besides init, waits for a non-empty helper path in the developer config, because the URL
        // checked at the end is built from that path.
        GameStart.run("agree", () -> GameStart.initFinished()
                && !CacheFactory.obtainUseCase(DevelopConfigUseCase.class).getQ1helperUnityPath().isEmpty(), 90);

        Q1PlatformSDK.storeUnitySDKEvent(new UnitySDKEventEntity());
        ShadowLooper.idleMainLooper();
        UnitySDKEventPopWindowHelper.getInstance().mUnity_sdk_event_rl.performClick();

        Intent page = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull(page);
        assertEquals(H5WebViewActivity.class.getName(), page.getComponent().getClassName());
        // The expected URL is the stub server's base plus the helper page, so the path must come
        // from the back end this test started.
        assertEquals(StubServer.baseUrl() + "/helper/unity-event.html", page.getStringExtra("url"));
    }
}
