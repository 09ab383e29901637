/*
 * Starts the game once against a stub back end on a free port, then runs the tracking checks in a
 * fixed order within one test method. Every check but the first clears what the server has
 * received, calls tracking APIs, and polls for the results. awaitRecord scans each analytics batch
 * posted to /ta/sync for a record of the wanted type, event name and property, and bcReceived
 * decodes the BC log bodies on a route and looks for the quoted event name. Both idle the main
 * looper while waiting. The first check reads the /sync_json records sent before agreement, so it
 * must run before any clearReceived.
 */
package com.q1.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;


import android.provider.Settings;

import com.DRALATIA.Activity.GameStart;
import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.entity.AdClickParams;
import com.q1.sdk.common.repository.DeviceRepository;
import com.q1.sdk.common.report.ReportManager;
import com.q1.sdk.entity.EventParams;
import com.q1.sdk.utils.Q1MetaUtils;
import com.q1.stub.server.ReportRoutes;
import com.q1.stub.server.StubServer;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import java.util.HashMap;
import java.util.function.Consumer;

/**
 * The game's tracking calls (Q1PlatformSDK.track*, the V2 events, ReportDataHelper, adClick) as
 * they reach the stub server: the analytics receiver (/ta/sync) and the BC log routes. The
 * program is started once, as a person starts it, and the jobs share it in one test (own
 * sandbox: the SDK keeps its state in statics, and each test method gets a new Application).
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.q1.sdk.sandbox.reporttrack")
public class ReportTrackTest {
    private StubServer server;

    @After
    public void giveBackStubPort() {
        // Runs after the test even if it failed, so GameStart's port setting is restored.
        GameStart.restoreStubPort();
    }

    @Test
    public void gameTrackingCallsReachTheBackEnd() throws Exception {
        ShadowLog.stream = System.out;
        // Set before the game starts, so it is already in place when the start reads device
        // settings.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
                Settings.Secure.ANDROID_ID, "5f3c9a1e2b7d4c60");
        server = GameStart.startBackEndOnFreePort();
        // Starts the game with the agree choice and waits until ReportManager is inited and the
        // game's init has finished; the checks below need both.
        GameStart.run("agree", () -> ReportManager.getInstance().inited && GameStart.initFinished(), 60);
        // Must come first: it reads the /sync_json records sent before agreement, which
        // clearReceived in the later checks would drop.
        apiEventsCarryTheDevicesUuids();
        userEventsArriveWithTheirFields();
        startEventsArriveWithTheirFields();
        v2EventsAndPropertiesArrive();
        reportDataHelperReachesTheGameProject();
        adClickRequestsTheBuiltUrl();
    }

    /** The first analytics record of the given type (and event name, when given) that arrives. */
    private JSONObject awaitRecord(String type, String eventName, String property) throws Exception {
        // Ten-second deadline; each round rescans every received body, since a record may arrive
        // in any batch.
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            for (StubServer.Received r : server.received("/ta/sync")) {
                // Each body is a JSON object whose data array holds the records of one batch.
                JSONArray data = new JSONObject(r.bodyText()).getJSONArray("data");
                for (int i = 0; i < data.length(); i++) {
                    JSONObject record = data.getJSONObject(i);
                    // A null eventName or property matches any value, which the profile record
                    // checks rely on.
                    if (type.equals(record.getString("#type"))
                            && (eventName == null || eventName.equals(record.optString("#event_name")))
                            && (property == null || record.getJSONObject("properties").has(property))) {
                        return record;
                    }
                }
            }
            Thread.sleep(50);
        }
        // fail throws, so the null return below only satisfies the compiler.
        fail("no " + type + " record " + eventName + " with " + property);
        return null;
    }

    private boolean bcReceived(String route, String eventName) {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            for (StubServer.Received r : server.received(route)) {
                // ReportRoutes decodes the BC body first; a body it cannot decode gives null and
                // is skipped.
                String event = ReportRoutes.decode(r);
                // Matching the name with its quotes keeps login from matching loginError, since
                // "\"login\"" is not inside "\"loginError\"".
                if (event != null && event.contains("\"" + eventName + "\"")) {
                    return true;
                }
            }
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                // An interrupt ends the wait early and reports the event as not received.
                return false;
            }
        }
        return false;
    }

    private static EventParams role(String extra) {
        // Every role event uses the same role fields; only extra changes, so each record can be
        // told apart by its own field.
        return new EventParams.Builder().serverId(3).serverName("s3").roleId("42").roleName("hero")
                .roleLevel(7).vipLevel(1).gameUserId("9").extra(extra).build();
    }

    /** The analytics API's events (sent before agreement) carry the uuid and the old uuid under their own names. */
    private void apiEventsCarryTheDevicesUuids() throws Exception {
        DeviceRepository device = CacheFactory.obtainRepository(DeviceRepository.class);
        // At least one record must exist, or the loop below would check nothing.
        assertTrue(server.received("/sync_json").size() > 0);
        for (StubServer.Received r : server.received("/sync_json")) {
            JSONObject properties = new JSONObject(r.bodyText()).getJSONObject("data").getJSONObject("properties");
            assertEquals(device.getUuid(), properties.getString("uuid"));
            assertEquals(device.getOldUuid(), properties.getString("old_uuid"));
        }
    }

    private void userEventsArriveWithTheirFields() throws Exception {
        server.clearReceived();
        HashMap<String, Consumer<EventParams>> calls = new HashMap<>();
        calls.put("create", Q1PlatformSDK::trackCreateRole);
        calls.put("login", Q1PlatformSDK::trackRoleLogin);
        calls.put("loginError", Q1PlatformSDK::trackRoleLoginError);
        calls.put("logout", Q1PlatformSDK::trackRoleLogout);
        calls.put("upgrade", Q1PlatformSDK::trackLevelUp);
        calls.put("selectServer", Q1PlatformSDK::trackSelectServer);
        calls.put("userLogin", Q1PlatformSDK::trackUserLogin);
        calls.put("userLoginError", Q1PlatformSDK::trackUserLoginError);
        calls.put("loginBegin", Q1PlatformSDK::trackLoginBegin);
        calls.put("payBegin", Q1PlatformSDK::trackPayBegin);
        calls.put("payEnd", Q1PlatformSDK::trackPayEnd);
        calls.put("payCancel", Q1PlatformSDK::trackPayCancel);
        calls.put("payError", Q1PlatformSDK::trackPayError);
        // custom_user is built with only the action and the extra, without the role fields that
        // role() sets.
        calls.put("custom_user", p -> Q1PlatformSDK.trackUserEvent(new EventParams.Builder().action("custom_user").extra(p.extra).build()));
        // All calls are made first and awaited afterwards, so HashMap's arbitrary key order does
        // not matter.
        for (String action : calls.keySet()) {
            // Each call's extra is {"field_<action>":"v"}, for example field_login for login.
            calls.get(action).accept(role("{\"field_" + action + "\":\"v\"}"));
        }
        for (String action : calls.keySet()) {
            JSONObject record = awaitRecord("track", action, "field_" + action);
            assertEquals("v", record.getJSONObject("properties").getString("field_" + action));
            // Each action must also reach the BC /actionlog route.
            assertTrue(action, bcReceived("/actionlog", action));
        }
    }

    private void startEventsArriveWithTheirFields() throws Exception {
        server.clearReceived();
        // The three trackStartEvent forms take extra as a query string, a JSON string and a map;
        // each must arrive as a property.
        Q1PlatformSDK.trackStartEvent(new EventParams.Builder().action("start_a").extra("a=1&b=2").build());
        Q1PlatformSDK.trackStartEvent("start_b", "{\"b\":2}");
        HashMap<String, Object> data = new HashMap<>();
        data.put("c", 3);
        Q1PlatformSDK.trackStartEvent("start_c", data);
        Q1PlatformSDK.trackUpdateBegin("u=begin");
        Q1PlatformSDK.trackUpdateEnd("u=end");
        Q1PlatformSDK.trackUpdateError("u=error");
        // From the query string a=1 the value arrives as the string "1", while the JSON and map
        // values arrive as the numbers 2 and 3.
        assertEquals("1", awaitRecord("track", "start_a", "a").getJSONObject("properties").getString("a"));
        assertEquals(2, awaitRecord("track", "start_b", "b").getJSONObject("properties").getInt("b"));
        assertEquals(3, awaitRecord("track", "start_c", "c").getJSONObject("properties").getInt("c"));
        // trackUpdateBegin, End and Error arrive as updateBegin, updateEnd and updateError, each
        // with u taken from its u=... string.
        assertEquals("end", awaitRecord("track", "updateEnd", "u").getJSONObject("properties").getString("u"));
        awaitRecord("track", "updateBegin", "u");
        awaitRecord("track", "updateError", "u");
        // Only start_c is checked on the BC /appstartlog route.
        assertTrue(bcReceived("/appstartlog", "start_c"));
    }

    private void v2EventsAndPropertiesArrive() throws Exception {
        server.clearReceived();
        HashMap<String, Object> props = new HashMap<>();
        props.put("p", "x");
        HashMap<String, Object> share = new HashMap<>();
        share.put("s", "y");
        // The v2_user record must carry s from the share map alongside p from props.
        Q1PlatformSDK.trackUserEventV2("v2_user", props, share);
        Q1PlatformSDK.trackStartEventV2("v2_start", props, share);
        Q1PlatformSDK.trackThinkingEventV2("v2_thinking", props, share);
        // The preset create event with extra e=z yields three records: a create track with e, a
        // user_setOnce with first_role_id, and a create_role track.
        Q1PlatformSDK.trackPresetEventV2("create", new ReportBuilder().serverId(5).serverName("s5")
                .roleId("77").roleName("mage").gameUserId("8").extra("e", "z"));
        // setProfileSet with a JSON string must arrive as a user_set record with vip=gold.
        Q1PlatformSDK.handleThinkingPropertiesV2("setProfileSet", "{\"vip\":\"gold\"}");

        JSONObject user = awaitRecord("track", "v2_user", "p").getJSONObject("properties");
        assertEquals("y", user.getString("s"));
        awaitRecord("track", "v2_start", "p");
        awaitRecord("track", "v2_thinking", "s");
        assertEquals("z", awaitRecord("track", "create", "e").getJSONObject("properties").getString("e"));
        // The role id given as the string "77" must read back as 77 through getLong.
        assertEquals(77, awaitRecord("user_setOnce", null, "first_role_id").getJSONObject("properties").getLong("first_role_id"));
        assertEquals("gold", awaitRecord("user_set", null, "vip").getJSONObject("properties").getString("vip"));
        awaitRecord("track", "create_role", null);
    }

    private void reportDataHelperReachesTheGameProject() throws Exception {
        server.clearReceived();
        try {
            // init must throw because reporting is set up from the manifest; reaching the empty
            // catch means the expected exception was seen.
            ReportDataHelper.init("1001", "0");
            fail("init must refuse: reporting is set up from the manifest");
        } catch (RuntimeException expected) {
        }
        ReportDataHelper.createRole(3, "s3", 55, "hero", 1, 0, 10, 9, "");
        JSONObject create = awaitRecord("track", "create_role", "create_time");
        // The account id is the app id followed by _100_ and 55, the third argument given to
        // createRole.
        assertEquals(Q1MetaUtils.appId() + "_100_55", create.getString("#account_id"));
        ReportDataHelper.login(9, 55, "hero", 2, 0, 3);
        awaitRecord("track", "login", null);
        ReportDataHelper.levelUp(8);
        JSONObject level = awaitRecord("track", "levelup", "current_level").getJSONObject("properties");
        assertEquals(8, level.getInt("current_level"));
        // old_level is 2, the value passed to login just before, so the helper keeps the role's
        // level between calls.
        assertEquals(2, level.getInt("old_level"));
        ReportDataHelper.track("dh_event", "{\"k\":\"v\"}");
        assertEquals("v", awaitRecord("track", "dh_event", "k").getJSONObject("properties").getString("k"));
        // A registered super property is added to later events, so dh_after_super carries sp even
        // though its body is empty.
        ReportDataHelper.registerSuperProperties("{\"sp\":\"on\"}");
        ReportDataHelper.track("dh_after_super", "{}");
        assertEquals("on", awaitRecord("track", "dh_after_super", "sp").getJSONObject("properties").getString("sp"));
        ReportDataHelper.profileSet("ps", "1");
        ReportDataHelper.profileSetOnce("pso", 2L);
        ReportDataHelper.profileIncrement("pi", 3L);
        awaitRecord("user_set", null, "ps");
        awaitRecord("user_setOnce", null, "pso");
        // profileSet, profileSetOnce and profileIncrement map to user_set, user_setOnce and
        // user_add records.
        assertEquals(3, awaitRecord("user_add", null, "pi").getJSONObject("properties").getInt("pi"));
        // Must arrive as a user_set record named total_pay that carries 648.
        ReportDataHelper.updateTotalRevenue(648);
        assertEquals("the role's cumulative revenue is set, not added", 648,
                awaitRecord("user_set", null, "total_pay").getJSONObject("properties").getLong("total_pay"));
    }

    private void adClickRequestsTheBuiltUrl() throws Exception {
        server.clearReceived();
        AdClickParams params = new AdClickParams();
        params.setDownX(10);
        params.setUpY(20);
        params.setWidth(300);
        // The URL's placeholders are to be replaced from params: __DOWN_X__ by 10, __UP_Y__ by 20
        // and __WIDTH__ by 300.
        Q1PlatformSDK.adClick(StubServer.baseUrl() + "/ad/click?dx=__DOWN_X__&uy=__UP_Y__&w=__WIDTH__", params);
        long end = System.currentTimeMillis() + 10000;
        // Polls for up to 10 seconds, idling the main looper, until the click request arrives.
        while (server.received("/ad/click").isEmpty() && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
        }
        // Fails with an assertion when nothing arrived, instead of throwing on get(0).
        assertNotNull(server.received("/ad/click").isEmpty() ? null : server.received("/ad/click").get(0));
        assertEquals("dx=10&uy=20&w=300", server.received("/ad/click").get(0).query);
    }
}
