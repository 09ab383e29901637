package com.DRALATIA.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.q1.sdk.Q1PlatformSDK;
import com.q1.sdk.plugin.callback.CallbackManager;
import com.q1.stub.server.StubServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;

/**
 * The app starts through the channel's protocol step, fetches its config from the back end, asks
 * for privacy agreement and, once the person agrees, the game starts; the game's callback hears
 * init, config and agreement. (Own sandbox: the SDK keeps its state in statics, so each start needs
 * fresh classes.)
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.DRALATIA.Activity.sandbox.start")
public class StartTest {
    @After
    public void giveBackStubPort() {
        GameStart.restoreStubPort();
    }

    @Test
    public void startReportsInitAndConfigToTheGameAndOpensTheGameOnAgreement() throws Exception {
        StubServer server = GameStart.startBackEndOnFreePort();
        RecordingCallback game = new RecordingCallback();
        CallbackManager.getInstance().registerCallback(game);

        GameStart.run("agree", () -> game.calls.stream().anyMatch(c -> c.startsWith("onInit:")) && GameStart.initFinished(), 90);

        assertTrue(game.calls.toString(), game.has("onGetConfigCallback:true"));
        assertTrue(game.calls.toString(), game.calls.stream().anyMatch(c -> c.startsWith("onInit:")));
        assertTrue(game.calls.toString(), game.has("onAgreePriCallback:true"));
        assertTrue(server.received("appsetting/v2").size() > 0);
        // the channel's splash agreed its protocol and opened the game's start, which opened the game
        assertEquals(Arrays.asList(LaunchActivity.class.getName(), MainActivity.class.getName()), GameStart.LAUNCHED);
        assertEquals(1001, Q1PlatformSDK.getSDKProperties().getAppID());
    }
}
