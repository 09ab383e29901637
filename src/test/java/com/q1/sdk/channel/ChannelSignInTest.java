package com.q1.sdk.channel;

import static com.q1.sdk.channel.ChannelTestSupport.await;
import static com.q1.sdk.channel.ChannelTestSupport.game;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.q1.sdk.Q1PlatformSDK;
import com.q1.sdk.plugin.PluginManager;
import com.q1.sdk.plugin.data.UserData;
import com.weltania.android.bean.WeltaNiaRole;
import com.weltania.android.core.WeltaNiaApi;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.HashMap;
import java.util.Map;

/** Sign-in through Q1PlatformSDK in the channel build, down to the channel SDK and back to the game's Q1Callback. */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.q1.sdk.channel.sandbox.signin")
public class ChannelSignInTest {

    @Test
    public void loginRolesSwitchAndLogoutReachTheGame() throws Exception {
        ChannelTestSupport.start();
        assertTrue(Q1PlatformSDK.isChannelSDK());
        // the back end's config leaves the emulator rule at 0: an emulator may neither sign in nor register
        assertEquals(Q1PlatformSDK.isSimulator(), Q1PlatformSDK.isForbidLogin());
        assertEquals(Q1PlatformSDK.isSimulator(), Q1PlatformSDK.isForbidRegister());

        // login: the channel's token is verified by the (stub) U8 server, which issues the session
        Q1PlatformSDK.login();
        await(() -> game.events.contains("login 0"));
        assertEquals(0, game.login.getResult());
        assertTrue(game.login.isChannel());
        assertEquals(1, ChannelTestSupport.server.received("/u8/user/getToken").stream()
                .filter(r -> r.bodyText().contains(WeltaNiaApi.getInstance().getUser().getToken())).count());
        assertEquals(game.login.getUserInfo().getSession(), UserData.getInstance().getSessionOrEmpty());
        // the anti-addiction answer ("18") releases the login and tells the game it is an adult
        assertEquals(1, game.auth.getIdAuth());
        assertEquals(18, game.auth.getAge());
        assertEquals(1, UserData.getInstance().getUserInfo().getReadNameStatus());

        // the channel keeps real name and visitor state itself: the SDK reports none
        Q1PlatformSDK.authentication();
        Q1PlatformSDK.register();
        Q1PlatformSDK.visitorUpgrade();
        ShadowLooper.idleMainLooper();
        assertEquals(0, Q1PlatformSDK.getIdAuth());
        assertFalse(Q1PlatformSDK.isIdAuth());
        assertEquals(0, Q1PlatformSDK.getRealNameStatus());
        assertFalse(Q1PlatformSDK.isVisitor());

        // role reports become the channel's role events; "exit" is not reported
        Map<String, Object> data = new HashMap<>();
        data.put("vip", 3);
        data.put("moneyNum", "120");
        PluginManager.sharedInstance().report("login", data);
        assertEquals(WeltaNiaRole.Event.online, WeltaNiaApi.getInstance().getLastRole().getRoleEvent());
        PluginManager.sharedInstance().report("upgrade", data);
        assertEquals(WeltaNiaRole.Event.levelUp, WeltaNiaApi.getInstance().getLastRole().getRoleEvent());
        PluginManager.sharedInstance().report("create", null);
        WeltaNiaRole created = WeltaNiaApi.getInstance().getLastRole();
        assertEquals(WeltaNiaRole.Event.create, created.getRoleEvent());
        PluginManager.sharedInstance().report("exit", data);
        assertTrue(created == WeltaNiaApi.getInstance().getLastRole());

        // switch: the game hears the switch, then the new account's login
        String first = game.login.getUserInfo().getUserId();
        game.events.clear();
        Q1PlatformSDK.switchAccount();
        await(() -> game.events.contains("login 0"));
        assertEquals("switch", game.events.get(0));
        assertNotEquals(first, game.login.getUserInfo().getUserId());

        // logout: the user is gone and the game is told
        game.events.clear();
        Q1PlatformSDK.logout();
        await(() -> game.events.contains("switch"));
        assertNull(UserData.getInstance().getUserInfo());
        assertNull(WeltaNiaApi.getInstance().getUser());
    }
}
