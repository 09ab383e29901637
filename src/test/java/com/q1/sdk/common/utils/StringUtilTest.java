/*
 * Checks that Q1PlatformSDK.adClick requests the ad url with its placeholders replaced by the
 * click's coordinates and size, once per call. The stub server records each request's query. A
 * polling helper waits for the requests, because they are not finished when adClick returns.
 */
package com.q1.sdk.common.utils;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.q1.sdk.Q1PlatformSDK;
import com.q1.sdk.common.entity.AdClickParams;
import com.q1.stub.server.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;

/**
 * An ad click reaches the ad's click url with the click's macros filled in, each time the game
 * reports one.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class StringUtilTest {

    /**
     * Polls at most 100 rounds, 50 ms apart (about five seconds), idling the main looper each
     * round. It returns whatever has arrived, even fewer than count, so the size assertion reports
     * the shortfall.
     */
    private static List<StubServer.Received> waitFor(StubServer server, String path, int count) throws Exception {
        for (int i = 0; i < 100 && server.received(path).size() < count; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
        }
        return server.received(path);
    }

    @Test
    public void adClickFillsTheClickMacrosOfTheAdUrl() throws Exception {
        StubServer server = StubServer.start();
        server.clearReceived();
        String url = StubServer.baseUrl() + "/ad/click?dx=__DOWN_X__&dy=__DOWN_Y__&ux=__UP_X__&uy=__UP_Y__"
                + "&w=__WIDTH__&h=__HEIGHT__&id=7";
        AdClickParams params = new AdClickParams();
        params.setDownX(10);
        params.setDownY(20);
        params.setUpX(11);
        params.setUpY(21);
        params.setWidth(300);
        params.setHeight(250);

        Q1PlatformSDK.adClick(url, params);
        params.setDownX(12);
        // The same params object is reused. The first query still shows dx=10 and the second
        // dx=12, so each call takes the values as they are when it is made.
        Q1PlatformSDK.adClick(url, params);

        List<StubServer.Received> clicks = waitFor(server, "/ad/click", 2);
        assertEquals(2, clicks.size());
        assertEquals("dx=10&dy=20&ux=11&uy=21&w=300&h=250&id=7", clicks.get(0).query);
        assertEquals("dx=12&dy=20&ux=11&uy=21&w=300&h=250&id=7", clicks.get(1).query);
    }
}
