package com.DRALATIA.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.q1.sdk.Q1PlatformSDK;
import com.q1.sdk.common.http.Router;
import com.q1.sdk.plugin.callback.CallbackManager;
import com.q1.stub.server.StubServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/**
 * setEnvironment switches the hosts the Router gives: SA (2) and EA (1) take the back end from app
 * meta-data, production (0) builds them from the config's domain, and switching back fetches the
 * config again from the back end. (Own sandbox: the SDK keeps its state in statics.)
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.DRALATIA.Activity.sandbox.environment")
public class EnvironmentTest {
    @After
    public void giveBackStubPort() {
        GameStart.restoreStubPort();
    }

    @Test
    public void setEnvironmentSwitchesTheRouterHosts() throws Exception {
        StubServer server = GameStart.startBackEndOnFreePort();
        RecordingCallback game = new RecordingCallback();
        CallbackManager.getInstance().registerCallback(game);
        GameStart.run("agree", () -> game.has("onGetConfigCallback:true"), 90);
        assertEquals(StubServer.baseUrl() + "/appsetting/v2", Router.makeUrl(Router.Cmd.GET_APPSETTING_ENCRYPT));

        Q1PlatformSDK.setEnvironment(0);
        assertEquals("https://sdkapi.localhost/api/sdk/v3/appsetting/v2", Router.makeUrl(Router.Cmd.GET_APPSETTING_ENCRYPT));

        int versionChecks = server.received("appsetting/configversion").size();
        Q1PlatformSDK.setEnvironment(2);
        assertEquals(StubServer.baseUrl() + "/appsetting/v2", Router.makeUrl(Router.Cmd.GET_APPSETTING_ENCRYPT));
        long end = System.currentTimeMillis() + 10000;
        while (server.received("appsetting/configversion").size() == versionChecks && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
        }
        assertTrue(server.received("appsetting/configversion").size() > versionChecks);

        // EA (1) takes the account host from app meta-data too.
        Q1PlatformSDK.setEnvironment(1);
        assertEquals(StubServer.baseUrl() + "/appsetting/v2", Router.makeUrl(Router.Cmd.GET_APPSETTING_ENCRYPT));
    }
}
