/*
 * These tests drive a game's calls through SQUnionSdk and check what comes back to its listener
 * and what reaches the channel's WeltaNiaApi. setUp initialises the SDK with a listener that
 * records each callback as a short string, then idles the main looper. The first test runs init,
 * login, pay, logout and exit in order, idling after each call and reading the events by index.
 * The second submits role data of types 1 to 4 and reads the channel's last recorded role after
 * each.
 */
package com.dratalix.union.channel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;

import com.dratalix.union.open.bean.PayInfo;
import com.dratalix.union.open.bean.RoleInfo;
import com.dratalix.union.open.game.SQUnionSDKListener;
import com.dratalix.union.open.game.SQUnionSdk;
import com.weltania.android.bean.WeltaNiaRole;
import com.weltania.android.core.WeltaNiaApi;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

/** A game's call through SQUnionSdk and SQMiddleController to ChannelSdkApi and the channel SDK, and back. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ChannelSdkApiTest {
    /**
     * Tests index this list by position, so each step before exit must add exactly one event in
     * order.
     */
    private final List<String> events = new ArrayList<>();
    private Activity activity;

    private final SQUnionSDKListener listener = new SQUnionSDKListener() {
        @Override public void onInitSuccess() { events.add("init"); }
        @Override public void onInitFailed(String msg) { events.add("init failed"); }
        @Override public void onLoginSuccess(String token) { events.add("login " + token); }
        @Override public void onLoginFailed(String msg) { events.add("login failed"); }
        @Override public void onLogout() { events.add("logout"); }
        @Override public void onLogoutFailed(String msg) { events.add("logout failed"); }
        @Override public void onPaySuccess(String msg) { events.add("paid"); }
        @Override public void onPayFailed(String msg) { events.add("pay failed"); }
        @Override public void onPayCancel() { events.add("pay cancel"); }
        @Override public void onExitSuccess() { events.add("exit"); }
        @Override public void onExitFailed() { events.add("exit failed"); }
        @Override public void onSwitchAccount(String token) { events.add("switch " + token); }
        @Override public void onOtherResult(int code, String message, Object data) { events.add("other " + code); }
    };

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        SQUnionSdk.getInstance().init(activity, listener);
        // Results are read only after the main looper has run its queued work, so callbacks
        // delivered through it are recorded first.
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void initLoginPayLogoutAndExit() {
        assertEquals("init", events.get(0));
        assertTrue(SQUnionSdk.getInstance().isFunctionSupported(3));
        assertFalse(SQUnionSdk.getInstance().isFunctionSupported(1));

        SQUnionSdk.getInstance().login(activity);
        ShadowLooper.idleMainLooper();
        // The login token the game receives must equal the channel user's token.
        assertEquals("login " + WeltaNiaApi.getInstance().getUser().getToken(), events.get(1));

        PayInfo payInfo = new PayInfo();
        payInfo.setOrderID("o1");
        payInfo.setPrice(600);
        RoleInfo roleInfo = new RoleInfo();
        SQUnionSdk.getInstance().pay(activity, payInfo, roleInfo);
        ShadowLooper.idleMainLooper();
        // Paying yields "pay cancel", the third event.
        assertEquals("pay cancel", events.get(2));

        SQUnionSdk.getInstance().logout(activity);
        ShadowLooper.idleMainLooper();
        assertEquals("logout", events.get(3));

        SQUnionSdk.getInstance().exit(activity);
        ShadowLooper.idleMainLooper();
        // Exit adds no event: the count stays at the four events from init, login, pay and logout.
        assertEquals(4, events.size());
        // Exit leaves the activity running rather than finishing it.
        assertFalse(activity.isFinishing());
    }

    @Test
    public void roleDataTypesMapToChannelEvents() {
        RoleInfo roleInfo = new RoleInfo();
        roleInfo.setRoleId("r1");
        SQUnionSdk.getInstance().submitRoleInfo(roleInfo, 1);
        // Types 1, 2 and 3 map to the channel's create, online and levelUp events.
        assertEquals(WeltaNiaRole.Event.create, WeltaNiaApi.getInstance().getLastRole().getRoleEvent());
        SQUnionSdk.getInstance().submitRoleInfo(roleInfo, 2);
        assertEquals(WeltaNiaRole.Event.online, WeltaNiaApi.getInstance().getLastRole().getRoleEvent());
        SQUnionSdk.getInstance().submitRoleInfo(roleInfo, 3);
        assertEquals(WeltaNiaRole.Event.levelUp, WeltaNiaApi.getInstance().getLastRole().getRoleEvent());
        WeltaNiaRole levelUp = WeltaNiaApi.getInstance().getLastRole();
        SQUnionSdk.getInstance().submitRoleInfo(roleInfo, 4);
        // Type 4 records no new role: the last role is still the very object from the levelUp
        // submission, which == checks.
        assertTrue(levelUp == WeltaNiaApi.getInstance().getLastRole());
    }
}
