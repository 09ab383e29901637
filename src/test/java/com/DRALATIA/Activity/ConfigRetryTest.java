package com.DRALATIA.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.q1.sdk.plugin.callback.CallbackManager;
import com.q1.stub.server.StubServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.nio.charset.StandardCharsets;

/**
 * When the back end answers the config request with an error, the SDK asks once more and then
 * tells the game the config failed. (Own sandbox: the SDK keeps its state in statics.)
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.DRALATIA.Activity.sandbox.retry")
public class ConfigRetryTest {
    @After
    public void giveBackStubPort() {
        GameStart.restoreStubPort();
    }

    @Test
    public void aFailedConfigFetchIsRetriedOnceThenReportedAsFailure() throws Exception {
        StubServer server = GameStart.startBackEndOnFreePort();
        server.route("appsetting/v2", request ->
                new StubServer.Answer(500, "text/plain", "down for maintenance".getBytes(StandardCharsets.UTF_8)));
        RecordingCallback game = new RecordingCallback();
        CallbackManager.getInstance().registerCallback(game);
        GameStart.run("agree", () -> game.has("onGetConfigCallback:false"), 90);

        assertTrue(game.calls.toString(), game.has("onGetConfigCallback:false"));
        assertEquals(2, server.received("appsetting/v2").size());
    }
}
