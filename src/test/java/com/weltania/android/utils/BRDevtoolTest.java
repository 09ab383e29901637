/*
 * Checks BRDevtool through Robolectric's records: init must start the devtools DebugActivity, and
 * sendEvent and sendCode must insert rows into the devtools content provider, which
 * ShadowContentResolver keeps as insert statements in call order, so the event is index 0 and the
 * code index 1. A further insert for the WeltaNia event appears only after the main looper has run
 * three seconds ahead. DebugActivity is also built alone to check it finishes with RESULT_OK right
 * after setup.
 */
package com.weltania.android.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ContentValues;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BRDevtoolTest {

    @Test
    public void initOpensTheDevtoolsAndEventsAndCodeGoToItsProvider() {
        Application app = RuntimeEnvironment.getApplication();
        BRDevtool.init(app);
        assertEquals("com.weltania.devtools.ui.DebugActivity",
                shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        BRDevtool.getInstance().sendEvent("login", "u1", new Object[]{1, 2});
        BRDevtool.getInstance().sendCode("step");

        List<ShadowContentResolver.InsertStatement> inserts = shadowOf(app.getContentResolver()).getInsertStatements();
        assertEquals("content://com.weltania.devtools.Provider/event/login", inserts.get(0).getUri().toString());
        ContentValues event = inserts.get(0).getContentValues();
        // Values sit under keys data[n]: data[1] the package name, data[3] the user argument, and
        // data[4] and data[5] the Object[] elements as strings, so 1 and 2 read back as "1" and
        // "2".
        assertEquals(app.getPackageName(), event.getAsString("data[1]"));
        assertEquals("u1", event.getAsString("data[3]"));
        assertEquals("1", event.getAsString("data[4]"));
        assertEquals("2", event.getAsString("data[5]"));

        // The caller's name comes from a fixed stack depth that matches the device's VM, not the JVM's.
        assertTrue(inserts.get(1).getUri().toString().startsWith("content://com.weltania.devtools.Provider/code/"));
        assertEquals("step", inserts.get(1).getContentValues().getAsString("data[5]"));

        // Moves the main looper's clock three seconds ahead, running the delayed work that sends
        // the WeltaNia event.
        ShadowLooper.idleMainLooper(3, java.util.concurrent.TimeUnit.SECONDS);
        assertTrue(shadowOf(app.getContentResolver()).getInsertStatements().stream()
                .anyMatch(s -> s.getUri().toString().endsWith("/event/WeltaNia")));
    }

    @Test
    public void debugActivityAnswersAtOnce() {
        Activity debug = Robolectric.buildActivity(BRDevtool.DebugActivity.class).setup().get();
        assertTrue(debug.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(debug).getResultCode());
    }
}
