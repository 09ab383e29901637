/*
 * Runs the U8 layer against a stub server: setUp points the manifest's U8 server URL at it, builds
 * a plain activity, inits U8Platform and waits for the init result. The listener turns each
 * callback into a short string in events and keeps the last UToken, so tests check which strings
 * arrive and in what order. await lets posted main-thread work run while it polls.
 */
package com.u8.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;

import com.q1.stub.server.StubServer;
import com.u8.sdk.platform.U8InitListener;
import com.u8.sdk.platform.U8Platform;
import com.u8.sdk.verify.UToken;
import com.weltania.android.core.WeltaNiaApi;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * The channel path as the U8 layer drives it: U8Platform -> ShenQiUnionUser/Pay -> ShenQiUnionSDK
 * -> SQUnionSdk -> ChannelSdkApi -> the channel SDK, and the answers back to the game's listener.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ShenQiUnionSDKTest {
    private final List<String> events = new ArrayList<>();
    /**
     * Set by login and switch callbacks; the tests read user id and token from the latest one.
     */
    private UToken lastToken;
    private StubServer server;

    private final U8InitListener listener = new U8InitListener() {
        @Override public void onInitResult(int result, String msg) { events.add("init " + result); }
        @Override public void onLoginResult(int code, UToken uToken) { events.add("login " + code); lastToken = uToken; }
        @Override public void onSwitchAccount(UToken uToken) { events.add("switch"); lastToken = uToken; }
        @Override public void onLogout() { events.add("logout"); }
        @Override public void onPayResult(int code, String msg) { events.add("pay " + code); }
        @Override public void onSinglePayResult(int code, U8Order order) { }
        @Override public void onProductQueryResult(List<ProductQueryResult> list) { }
        @Override public void onDestroy() { }
        @Override public void onResult(int code, String msg) { events.add("result " + code + " " + msg); }
    };

    /** Points the U8 server setting (manifest meta-data) at the stub server's port. */
    static void pointU8AtStub() throws Exception {
        StubServer.start();
        Application app = RuntimeEnvironment.getApplication();
        // Edits the package's meta-data inside Robolectric's package manager, so code reading
        // U8_SERVER_URL from the manifest gets the stub URL.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName())
                .applicationInfo.metaData.putString("U8_SERVER_URL", StubServer.baseUrl() + "/u8/");
    }

    /**
     * Polls every 20 ms for at most 10 s, running main-looper tasks each round, then idles once
     * more; on timeout it returns quietly, so callers still assert the condition themselves.
     */
    static void await(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        ShadowLooper.idleMainLooper();
    }

    @Before
    public void setUp() throws Exception {
        pointU8AtStub();
        // server is the handle whose received() lists the requests the U8 code sent.
        server = StubServer.start();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        U8Platform.getInstance().init(activity, listener);
        // Every test starts only after the init result with code 1 has reached the listener.
        await(() -> events.contains("init 1"));
    }

    @Test
    public void initLoginSwitchAndLogoutReachTheGame() throws Exception {
        assertTrue(events.contains("init 1"));

        U8Platform.getInstance().login(null);
        await(() -> events.contains("login 4"));
        assertTrue(lastToken.isSuc());
        assertTrue(lastToken.getUserID() > 0);
        assertNotNull(lastToken.getToken());
        // The first getToken body must hold the channel user's token, which shows the channel
        // login feeds the U8 verify request.
        String verify = server.received("/u8/user/getToken").get(0).bodyText();
        assertTrue(verify.contains(WeltaNiaApi.getInstance().getUser().getToken()));
        // the manifest's U8 app and channel
        assertTrue(verify, verify.contains("appID=1001") && verify.contains("channelID=2001"));

        int before = lastToken.getUserID();
        events.clear();
        U8Platform.getInstance().switchAccount();
        await(() -> events.contains("login 4"));
        // Switching must report logout first, then a new login whose user id differs from the one
        // saved before.
        assertEquals("logout", events.get(0));
        assertTrue(lastToken.getUserID() != before);

        events.clear();
        U8Platform.getInstance().logout();
        await(() -> events.contains("logout"));
        // Logout must also clear the user on the channel side.
        assertNull(WeltaNiaApi.getInstance().getUser());
    }

    @Test
    public void payCreatesAnOrderAndEndsUnpaid() throws Exception {
        PayParams params = new PayParams();
        params.setProductId("gem60");
        params.setProductName("60 gems");
        params.setPrice(6);
        params.setRoleId("r1");
        params.setServerId("1");
        // Counts order requests already recorded, so the check is that this pay adds exactly one.
        int ordersBefore = server.received("/u8/pay/getOrderID").size();
        U8Platform.getInstance().pay(null, params);
        await(() -> events.contains("pay 33"));
        assertTrue(events.contains("pay 33"));
        assertEquals(ordersBefore + 1, server.received("/u8/pay/getOrderID").size());
    }

    @Test
    public void refusedOrderIsAPayError() throws Exception {
        // Only a name, no product id or price; the test expects the order to be refused and the
        // listener to get pay code 11.
        PayParams params = new PayParams();
        params.setProductName("nothing");
        U8Platform.getInstance().pay(null, params);
        await(() -> events.contains("pay 11"));
        assertTrue(events.contains("pay 11"));
    }

    @Test
    public void submitExtraDataReachesTheChannelAndAntiAddictionAnswers() throws Exception {
        UserExtraData data = new UserExtraData();
        data.setDataType(3);
        data.setRoleID("r9");
        data.setRoleName("hero");
        data.setRoleLevel("12");
        data.setServerID(2);
        // The create time is given in milliseconds: 1700000000000 comes out as "1700000000" on the
        // channel role, so the layer divides by 1000.
        data.setRoleCreateTime(1700000000000L);
        U8Platform.getInstance().submitExtraData(data);
        // No await before these checks, so the role data must reach the channel on the calling
        // thread.
        assertEquals("r9", WeltaNiaApi.getInstance().getLastRole().getRoleId());
        assertEquals("1700000000", WeltaNiaApi.getInstance().getLastRole().getCreateTime());

        U8Platform.getInstance().queryAntiAddiction();
        // The anti-addiction answer comes through onResult, expected as code 29 with message 18.
        await(() -> events.contains("result 29 18"));
        assertTrue(events.contains("result 29 18"));
    }

    @Test
    public void exitGoesToTheChannelNotToTheGamesDialog() throws Exception {
        boolean[] gameDialog = {false};
        // The callback would show the game's own dialog; after one idle it must not have run and
        // the activity must not be finishing.
        U8Platform.getInstance().exitSDK(() -> gameDialog[0] = true);
        ShadowLooper.idleMainLooper();
        assertTrue(!gameDialog[0]);
        assertTrue(!U8SDK.getInstance().getContext().isFinishing());
    }
}
