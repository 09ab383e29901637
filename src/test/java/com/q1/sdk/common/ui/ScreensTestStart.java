package com.q1.sdk.common.ui;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;

import com.DRALATIA.Activity.GameStart;
import com.DRALATIA.Activity.MainActivity;
import com.q1.common.util.MetaUtils;
import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.report.ReportManager;
import com.q1.sdk.common.repository.ContextRepository;
import com.q1.sdk.common.ui.manager.UIManager;
import com.q1.stub.server.StubServer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.function.BooleanSupplier;

/**
 * The program's start for the screens' tests, once per sandbox: the stub back end on a free port,
 * then the game shell started as a person starts it, agreeing to the privacy policy. The SDK keeps
 * its state in statics, so the test classes that use it share a sandbox of their own:
 * {@code @Config(instrumentedPackages = ScreensTestStart.SANDBOX)}.
 */
public final class ScreensTestStart {
    public static final String SANDBOX = "com.q1.sdk.sandbox.screens";

    private static StubServer server;

    private ScreensTestStart() {
    }

    /**
     * Starts the program once, then gives each test a fresh activity of the game's as the SDK's
     * current one, with no SDK window left open.
     */
    public static synchronized Activity start() throws Exception {
        if (server == null) {
            server = GameStart.startBackEndOnFreePort();
            GameStart.run("agree", () -> ReportManager.getInstance().inited && GameStart.initFinished()
                    && GameStart.LAUNCHED.contains(MainActivity.class.getName()), 60);
        }
        // Each test has an Application of its own, whose meta-data names the default stub address.
        GameStart.pointAtStub();
        MetaUtils.init(RuntimeEnvironment.getApplication());
        Activity game = Robolectric.buildActivity(Activity.class).setup().get();
        ContextRepository repo = CacheFactory.obtainRepository(ContextRepository.class);
        repo.setApplication(RuntimeEnvironment.getApplication());
        repo.setActivity(game);
        UIManager.getInstance().releaseALl();
        return game;
    }

    /** The dialog on screen once the main thread has run what is due. */
    public static Dialog shownDialog() {
        ShadowLooper.idleMainLooper();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        return dialog;
    }

    /** Lets the main thread run until the condition holds (10 s at most). */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
    }
}
