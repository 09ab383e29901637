package com.DRALATIA.Activity;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.q1.sdk.plugin.callback.CallbackManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * With the back end down, the config fetch (and its one retry) fails and the game's callback
 * hears the failure. (Own sandbox: the SDK keeps its state in statics.)
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.DRALATIA.Activity.sandbox.failure")
public class ConfigFailureTest {
    @After
    public void giveBackStubPort() {
        GameStart.restoreStubPort();
    }

    @Test
    public void configFetchWithTheServerDownReachesTheCallbackAsFailure() throws Exception {
        GameStart.useFreeStubPort();
        RecordingCallback game = new RecordingCallback();
        CallbackManager.getInstance().registerCallback(game);
        GameStart.run("agree", () -> game.has("onGetConfigCallback:false"), 90);

        assertTrue(game.calls.toString(), game.has("onGetConfigCallback:false"));
        assertFalse(game.calls.toString(), game.has("onGetConfigCallback:true"));
    }
}
