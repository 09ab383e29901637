/*
 * Checks the scored emulator check. A JSON config is parsed with Gson and set as the remote
 * config, EmulatorItemChecker sums the scores of items whose probe meets their rule, and
 * isEmulator holds the sum against the score line. The remote config is static, so tearDown clears
 * it after each test. Without a remote config, the current config leaves the scored check off and
 * the sum is 0. BrandChecker's black list is read from the same remote config.
 */
package com.q1.sdk.common.utils.emulator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.Build;

import com.google.gson.Gson;
import com.q1.sdk.common.utils.emulator.config.ConfigBean;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The emulator check configured by the developer config (EmulatorCheckConfig): each item's probe
 * is compared under its rule, hits add their score, the total is held against the score line.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class EmulatorItemCheckerTest {

    // The device under Robolectric: no sensors, no ro.kernel.qemu, a non-emulator fingerprint.
    private static final String CONFIG = "{\"customConfig\":{\"useNewFun\":true,\"scoreLine\":%d},\"mCheckItemList\":["
            + "{\"type\":6,\"itemName\":\"checkProperty\",\"checkRule\":{\"rule\":41,\"target\":false},\"score\":3},"
            + "{\"type\":10,\"itemName\":\"sensorNum\",\"checkRule\":{\"rule\":12,\"target\":10},\"score\":2},"
            + "{\"type\":12,\"itemName\":\"qemu\",\"checkRule\":{\"rule\":23,\"target\":\"1\"},\"score\":4},"
            + "{\"type\":6,\"itemName\":\"propertyTrue\",\"checkRule\":{\"rule\":41},\"score\":7},"
            + "{\"type\":99,\"itemName\":\"unknown\",\"checkRule\":{\"rule\":41},\"score\":9}]}";

    /**
     * The remote config lives in a static, so it is cleared to keep later tests on the default.
     */
    @After
    public void tearDown() {
        ConfigBean.setRemoteConfig(null);
    }

    /**
     * Fills the score line into CONFIG, installs the parsed bean and returns getCurrConfig, so the
     * checker gets the config the SDK itself would pick.
     */
    private ConfigBean remoteConfig(int scoreLine) {
        ConfigBean config = new Gson().fromJson(String.format(CONFIG, scoreLine), ConfigBean.class);
        ConfigBean.setRemoteConfig(config);
        return ConfigBean.getCurrConfig();
    }

    @Test
    public void configuredItemsScoreByTheirRulesAgainstTheScoreLine() {
        Application app = RuntimeEnvironment.getApplication();
        // The probes are pinned first, no property hit and 0 sensors, because the expected total
        // rests on them.
        assertFalse(EmulatorChecker.checkProperty());
        assertEquals(0, EmulatorChecker.getSensorNumber(app));

        ConfigBean config = remoteConfig(5);
        EmulatorItemChecker checker = new EmulatorItemChecker();
        // false == target false: 3; 0 sensors < 10: 2; qemu "" != "1": 0; bare rule 41 on false: 0;
        // unknown type: skipped.
        assertEquals(5, checker.checkAllItem(config, app));
        // A total of 5 against a line of 5 counts as an emulator, so reaching the line is enough.
        assertTrue(checker.isEmulator(config, app));

        // Same items with a line of 6: the total of 5 stays below it.
        assertFalse(new EmulatorItemChecker().isEmulator(remoteConfig(6), app));
    }

    @Test
    public void withoutRemoteConfigTheDefaultLeavesTheDecisionToTheBuiltInCheck() {
        ConfigBean config = ConfigBean.getCurrConfig();
        assertFalse(config.customConfig.useNewFun);
        assertEquals(0, new EmulatorItemChecker().checkAllItem(config, RuntimeEnvironment.getApplication()));
    }

    @Test
    public void brandListsComeFromTheDefaultCheckConfigAndTheRemoteBlackList() {
        assertTrue(BrandChecker.isCustomBrand());
        assertFalse(BrandChecker.brandInBlackList());
        ConfigBean.setRemoteConfig(new Gson().fromJson(
                "{\"customConfig\":{\"brandBlackList\":[\"" + Build.BRAND.toUpperCase() + "\"]},\"mCheckItemList\":[]}",
                ConfigBean.class));
        // A black-list entry equal to Build.BRAND upper-cased is enough to put this device on the
        // list.
        assertTrue(BrandChecker.brandInBlackList());
    }
}
