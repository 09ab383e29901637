package com.dratalix.union.channel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.dratalix.union.core.SdkLifecycle;
import com.u8.sdk.U8Application;
import com.u8.sdk.U8SDK;
import com.weltania.android.utils.BRUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/** The channel's start: its Application classes and the splash's protocol step. */
@RunWith(RobolectricTestRunner.class)
public class ChannelStartTest {

    @Test
    @Config(application = GameApplication.class)
    public void gameApplicationStartsTheChannelAndTheUnionSdk() {
        Application app = RuntimeEnvironment.getApplication();
        assertSame(app, BRUtils.getApplication());
        assertSame(app, SdkLifecycle.getInstance().getApplication());
    }

    @Test
    @Config(application = U8Application.class)
    public void u8ApplicationStartsTheUnionSdkAndU8() {
        Application app = RuntimeEnvironment.getApplication();
        assertSame(app, SdkLifecycle.getInstance().getApplication());
        assertSame(app, U8SDK.getInstance().getApplication());
    }

    @Test
    @Config(application = Application.class)
    public void agreedProtocolOpensTheGamesMainActivity() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals("com.DRALATIA.Activity.LaunchActivity", next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }
}
