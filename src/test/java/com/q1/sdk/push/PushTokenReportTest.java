/*
 * Starts the game against a stub back end, gets the push token from Q1PushLibrary, then makes a
 * role log in and pauses MainActivity, checking the requests the back end recorded after each
 * step. The token is caught in a one-element array because the anonymous callback may only write
 * through an effectively final local; the null check right after the call expects the callback to
 * have run before getRegistrationId returns.
 */
package com.q1.sdk.push;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.DRALATIA.Activity.GameStart;
import com.DRALATIA.Activity.MainActivity;
import com.q1.sdk.Q1PlatformSDK;
import com.q1.sdk.callback.InnerCallback;
import com.q1.sdk.entity.EventParams;
import com.q1.stub.server.StubServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The push token reaches the back end when a role logs in, and with the online time when the game pauses. (Own sandbox.) */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.q1.sdk.push.sandbox.token")
public class PushTokenReportTest {
    @After
    public void giveBackStubPort() {
        GameStart.restoreStubPort();
    }

    @Test
    public void roleLoginAndPauseSendThePushToken() throws Exception {
        StubServer server = GameStart.startBackEndOnFreePort();
        GameStart.run("agree", GameStart::initFinished, 90);
        String[] token = new String[1];
        Q1PushLibrary.getRegistrationId(new InnerCallback<Q1PushToken>() {
            public void onSuccess(Q1PushToken result, String msg) { token[0] = result.getToken(); }
            public void onFailure(int code, String msg) { }
        });
        assertNotNull(token[0]);

        Q1PlatformSDK.trackRoleLogin(new EventParams.Builder().roleId("55").roleName("hero").serverId(1).build());
        // Polls the recorded requests until the push report name shows up or the bound of 30 ends,
        // then asserts it.
        GameStart.await(() -> GameStart.reports(server).contains("sdkConPush"), 30);
        assertTrue(GameStart.reports(server).contains("sdkConPush"));

        // Finds MainActivity's controller at the same index in OPENED as its class name in
        // LAUNCHED, and pauses it to trigger the online-time report.
        GameStart.OPENED.get(GameStart.LAUNCHED.indexOf(MainActivity.class.getName())).pause();
        GameStart.await(() -> GameStart.reports(server).contains("latest_online_time"), 30);
        String reports = GameStart.reports(server);
        assertTrue(reports, reports.contains("latest_online_time"));
        // The pause report must carry the same token fetched above, not just any token.
        assertTrue(reports.contains(token[0]));
    }
}
