package com.DRALATIA.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.Context;
import android.provider.Settings;

import com.q1.sdk.Q1H5InfoHelper;
import com.q1.sdk.Q1PlatformSDK;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowBuild;

/**
 * The device calls give what the device has: its Android id, model and memory, and, once the
 * SDK's init after agreement has run its emulator check, that Robolectric's simulated device is a
 * simulator. (Own sandbox: the SDK keeps its state in statics.)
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
        ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
        memory.totalMem = 4L << 30;
        memory.availMem = 3L << 29;
        shadowOf((ActivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.ACTIVITY_SERVICE)).setMemoryInfo(memory);
        GameStart.startBackEndOnFreePort();
        GameStart.run("agree", GameStart::initFinished, 90);

        assertEquals("5f3c9a1e2b7d4c60", Q1PlatformSDK.getAndroidId());
        assertEquals("Stub Phone 7", Q1PlatformSDK.getModel());
        assertTrue(Q1PlatformSDK.isSimulator());
        // A page asks for the device's memory (RAM).
        assertEquals("4.00GB", Q1H5InfoHelper.sharedInstance().getParamValueForKey("ram"));
        assertEquals("1.50GB", Q1H5InfoHelper.sharedInstance().getParamValueForKey("freeRam"));
    }
}
