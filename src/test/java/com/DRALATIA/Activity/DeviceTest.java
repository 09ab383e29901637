package com.DRALATIA.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.provider.Settings;

import com.q1.sdk.Q1PlatformSDK;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowBuild;

/**
 * The device calls give what the device has: its Android id and model, and, once the SDK's init
 * after agreement has run its emulator check, that Robolectric's simulated device is a simulator.
 * (Own sandbox: the SDK keeps its state in statics.)
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.DRALATIA.Activity.sandbox.device")
public class DeviceTest {
    @After
    public void giveBackStubPort() {
        GameStart.restoreStubPort();
    }

    @Test
    public void deviceCallsReturnWhatTheDeviceHas() throws Exception {
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
                Settings.Secure.ANDROID_ID, "5f3c9a1e2b7d4c60");
        ShadowBuild.setModel("Stub Phone 7");
        GameStart.startBackEndOnFreePort();
        GameStart.run("agree", GameStart::initFinished, 90);

        assertEquals("5f3c9a1e2b7d4c60", Q1PlatformSDK.getAndroidId());
        assertEquals("Stub Phone 7", Q1PlatformSDK.getModel());
        assertTrue(Q1PlatformSDK.isSimulator());
    }
}
