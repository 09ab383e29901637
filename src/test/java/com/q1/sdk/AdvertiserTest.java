/*
 * Checks which ad library classes the Advertiser starts and which events it forwards to them,
 * given meta-data written into the test app's package info. Each test writes its settings into
 * meta; start() then rebuilds the SDK's caches, repositories and Advertiser singleton so they read
 * those settings afresh, and clears the EVENTS list each library class keeps. The calls made on
 * Advertiser show up as strings in those lists, which the assertions inspect. Whether privacy
 * agreement is given before init decides which libraries start.
 */
package com.q1.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Bundle;

import com.baidu.mobads.action.BaiduAction;
import com.bytedance.applog.AppLog;
import com.gism.sdk.GismSDK;
import com.kwai.monitor.log.TurboAgent;
import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.repository.AdInfoRepository;
import com.q1.sdk.common.repository.ContextRepository;
import com.q1.sdk.common.repository.DeviceRepository;
import com.q1.sdk.common.repository.PrivacyRepository;
import com.q1.sdk.core.module.provider.PureUtilTask;
import com.q1.sdk.entity.AdParams;
import com.qq.gdt.action.GDTAction;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

/** The ad managers that the config names get the game's events; channel and device ids reach the device info. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AdvertiserTest {
    private Application app;
    private Bundle meta;

    @Before
    public void setUp() {
        ShadowLog.stream = System.out;
        app = RuntimeEnvironment.getApplication();
        // The package's live meta-data bundle; values put here are read as manifest meta-data by
        // code that reads the package info afterwards.
        meta = shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).applicationInfo.metaData;
    }

    /** The SDK's utility start (libraries, caches, meta-data), as at init, after the test's config. */
    private void start() {
        // A fresh start of the app: the SDK's repositories and use cases are made anew.
        CacheFactory.mCacheRepository = null;
        CacheFactory.mCacheUseCase = null;
        // Runs the utility start directly with a no-op completion, so meta-data written earlier in
        // the test is what it loads.
        new PureUtilTask(app, () -> { }).onRunning();
        CacheFactory.obtainRepository(ContextRepository.class).setApplication(app);
        // Clearing the singleton makes getInstance build an Advertiser that reads this test's
        // meta-data.
        Advertiser.sInstance = null;
        // The EVENTS lists are static and outlive a test, so each is cleared before the calls
        // under test.
        GDTAction.EVENTS.clear();
        TurboAgent.EVENTS.clear();
        BaiduAction.EVENTS.clear();
        GismSDK.EVENTS.clear();
        AppLog.EVENTS.clear();
    }

    @Test
    public void configuredManagersReceiveTheGamesEvents() {
        // Mode 2 starts Tencent and Kuaishou after agreement, and not Baidu and UC.
        meta.putString("Q1_TENCENT_SET_ID", "1110");
        meta.putString("Q1_TENCENT_APP_SECRET", "gdt-secret");
        meta.putString("Q1_KUAISHOU_APPID", "ks-1");
        meta.putString("Q1_KUAISHOU_APPNAME", "game");
        meta.putInt("Q1_DELAY_AD_STATUS", 2);
        start();

        Advertiser advertiser = Advertiser.getInstance();
        // Agreement is set before init, so init starts the libraries that wait for agreement.
        advertiser.setAgreePrivacy(true);
        advertiser.init(app);
        advertiser.register(true);
        advertiser.login(true);
        // 6.0 reaches GDTAction as value 600, scaled by 100, while TurboAgent gets pay:6.0
        // unchanged.
        advertiser.purchase(6.0);
        AdParams role = new AdParams();
        role.roleName = "hero";
        role.level = 7;
        advertiser.createRole(role);
        advertiser.levelUp(role);

        // The first GDTAction entry must be its init with the set id, so init came before any
        // event.
        assertEquals("init:1110", GDTAction.EVENTS.get(0));
        assertTrue(GDTAction.EVENTS.toString(), GDTAction.EVENTS.contains("REGISTER:{\"isSuccess\":true}"));
        assertTrue(GDTAction.EVENTS.contains("LOGIN:sdkLogin,true"));
        assertTrue(GDTAction.EVENTS.contains("PURCHASE:{\"value\":600}"));
        assertTrue(GDTAction.EVENTS.contains("CREATE_ROLE:hero"));
        assertTrue(GDTAction.EVENTS.contains("UPDATE_LEVEL:7"));
        // Only membership is checked here, not order.
        assertTrue(TurboAgent.EVENTS.toString(), TurboAgent.EVENTS.containsAll(
                java.util.Arrays.asList("init:ks-1", "register", "pay:6.0", "createRole:hero", "upgradeRole:7")));
        assertTrue(BaiduAction.EVENTS.isEmpty());
        assertTrue(GismSDK.EVENTS.isEmpty());
    }

    @Test
    public void toutiaoAndBaiduGetThePurchaseAmountFromTheManifestsApps() {
        // No meta-data is written, so the values come from the manifest alone.
        start();
        // As AdOptionalAfter does after agreement; the manifest's mode 0 starts every platform then.
        Advertiser.getInstance().setAgreePrivacy(true);
        Advertiser.getInstance().init(app);
        Advertiser.getInstance().login(true);
        // 648.0 reaches AppLog as ¥648 and BaiduAction as purchase_money 64800, scaled by 100 like
        // the GDTAction value above.
        Advertiser.getInstance().purchase(648.0);
        // The init ids come from the manifest's meta-data, since this test writes none.
        assertEquals("init:100101", AppLog.EVENTS.get(0));
        assertTrue(AppLog.EVENTS.toString(), AppLog.EVENTS.contains("purchase:¥648,true"));
        assertTrue("a login is Toutiao's login event", AppLog.EVENTS.contains("login:sdkLogin,true"));
        // Robolectric's no-op System.loadLibrary stands in for the device's native library in Baidu's init.
        assertEquals("init:100501", BaiduAction.EVENTS.get(0));
        assertTrue(BaiduAction.EVENTS.toString(), BaiduAction.EVENTS.containsAll(
                java.util.Arrays.asList("LOGIN:{\"isSuccess\":true}", "PURCHASE:{\"purchase_money\":64800}")));
    }

    @Test
    public void beforeAgreementModeTwoStartsUcButNotTencent() {
        meta.putString("Q1_TENCENT_SET_ID", "1110");
        meta.putString("Q1_TENCENT_APP_SECRET", "gdt-secret");
        meta.putString("Q1_UC_APPID", "uc-1");
        meta.putString("Q1_UC_APPNAME", "game");
        meta.putInt("Q1_DELAY_AD_STATUS", 2);
        start();

        // No agreement is given before init, so only the libraries mode 2 allows before agreement
        // start.
        Advertiser.getInstance().init(app);
        Advertiser.getInstance().register(true);

        // GDTAction waits for agreement, so nothing is recorded for it, while GismSDK records its
        // init and the register.
        assertTrue(GDTAction.EVENTS.isEmpty());
        assertEquals("init:uc-1", GismSDK.EVENTS.get(0));
        assertTrue(GismSDK.EVENTS.toString(), GismSDK.EVENTS.contains("register:q1sdk,true"));
    }

    @Test
    public void channelIdAndOaidReachTheDeviceInfo() throws Exception {
        meta.putString("KUAISHOU_CHANNEL", "ks-channel-9");
        start();
        // initChannel reads KUAISHOU_CHANNEL from meta-data and stores it as the radid.
        Advertiser.getInstance().initChannel(app);
        assertEquals("ks-channel-9", CacheFactory.obtainRepository(AdInfoRepository.class).getRadid());

        CacheFactory.obtainRepository(PrivacyRepository.class).setAgreePrivacyPolicy(true);
        DeviceRepository devices = CacheFactory.obtainRepository(DeviceRepository.class);
        // Before agreement the oaid is still empty.
        assertEquals("", devices.getOaid());
        // Up to 100 rounds of idling the main looper and sleeping 50 ms, about 5 seconds, for the
        // oaid to be filled after agreement.
        for (int i = 0; i < 100 && devices.getOaid().isEmpty(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
        }
        assertFalse(devices.getOaid().isEmpty());
    }
}
