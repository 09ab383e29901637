package com.DRALATIA.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonObject;
import com.q1.sdk.Q1PlatformSDK;
import com.q1.sdk.entity.SdkConfig;
import com.q1.stub.server.CoreRoutes;
import com.q1.stub.server.StubServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * After the start, the game reads back what the manifest and the back end gave: the SdkConfig,
 * the app setting's values, the setting's domain as the host, and the SDK version it told the
 * back end; the channel says which features it supports. (Own sandbox: the SDK keeps its state
 * in statics.)
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.DRALATIA.Activity.sandbox.readback")
public class ConfigReadBackTest {
    @After
    public void giveBackStubPort() {
        GameStart.restoreStubPort();
    }

    @Test
    public void configValuesFromTheBackEndAreReadBack() throws Exception {
        StubServer server = GameStart.startBackEndOnFreePort();
        GameStart.run("agree", () -> GameStart.initFinished() && !server.received("appsetting/developer").isEmpty(), 90);

        JsonObject setting = CoreRoutes.appSetting("1001");
        SdkConfig config = Q1PlatformSDK.getConfig();
        assertEquals(2001, config.getPid());
        assertEquals(2, config.getEnvironment());
        assertEquals(setting.get("name").getAsString(), Q1PlatformSDK.getConfigValueForKey("name"));
        assertEquals(setting.get("extKeys").getAsString(), Q1PlatformSDK.getExtParams());
        assertEquals(setting.get("domain").getAsString(), Q1PlatformSDK.getConfiguration().getHostUrl());
        assertEquals("2001", Q1PlatformSDK.getConfiguration().getPid());
        String developerQuery = server.received("appsetting/developer").get(0).query;
        assertTrue(developerQuery, developerQuery.contains("sdkver=" + Q1PlatformSDK.sdkVersion()));
        assertTrue(Q1PlatformSDK.isSupport("logout"));
        assertFalse(Q1PlatformSDK.isSupport("noSuchFeature"));
    }
}
