/*
 * Runs DownloadManager against the stub server. One test pre-writes part of an update into the
 * update_apk folder and expects the rest to be fetched with a Range request; the other asks for a
 * package the server lacks. Listener callbacks are appended to events, and waitForEnd pumps the
 * main looper until a completed or cancel entry appears. The server is started once and kept in a
 * static for all test methods.
 */
package com.q1.sdk.common.download;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;

import com.DRALATIA.Activity.GameStart;
import com.q1.stub.server.ScreensRoutes;
import com.q1.stub.server.StubServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Random;

/**
 * An interrupted update download resumes where it stopped, and a failed one is reported as
 * cancelled so the dialog can offer a retry.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, instrumentedPackages = "com.q1.sdk.sandbox.download")
public class DownloadManagerTest {

    /**
     * Starts empty in each test, since JUnit makes a new instance for each test method.
     */
    private final List<String> events = new ArrayList<>();

    /**
     * Only start, completed and cancel are recorded; progress and install callbacks are ignored so
     * the event lists can be compared exactly.
     */
    private final OnUpdateStatusChangeListener listener = new OnUpdateStatusChangeListener() {
        @Override
        public void onDownloadStart() {
            events.add("start");
        }

        @Override
        public void onDownloading(int progress) {
        }

        @Override
        public void onDownloadCompleted() {
            events.add("completed");
        }

        @Override
        public void onDownloadCancel() {
            events.add("cancel");
        }

        @Override
        public void onInstallStart() {
        }
    };

    private static StubServer server;

    @Before
    public void setUp() throws Exception {
        if (server == null) {
            server = GameStart.startBackEndOnFreePort();
        }
    }

    /**
     * Polls every 20 ms for up to 10 s, idling the main looper each round so callbacks posted to
     * it run, and fails with "timed out" past the deadline.
     */
    private void waitForEnd() throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        while (!events.contains("completed") && !events.contains("cancel")) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
    }

    @Test
    public void resumesAnInterruptedDownload() throws Exception {
        byte[] apk = new byte[100_000];
        // The fixed seed 3 gives the same package content on every run.
        new Random(3).nextBytes(apk);
        ScreensRoutes.publishPackage("resume-1.0.apk", apk);
        Context context = RuntimeEnvironment.getApplication();
        DownloadManager manager = new DownloadManager(context);
        File dir = new File(context.getExternalFilesDir(null), "update_apk");
        dir.mkdirs();
        // Writing 40,000 of the 100,000 bytes as update_1.0.apk.part leaves a partial download for
        // the manager to find.
        try (FileOutputStream out = new FileOutputStream(new File(dir, "update_1.0.apk.part"))) {
            out.write(apk, 0, 40_000);
        }
        assertTrue(manager.getRecoverDownload());
        assertFalse(manager.isDownloaded("1.0"));

        manager.setOnUpdateStatusChangeListener(listener).setInstallWhenDownloadFinish(false)
                .start(StubServer.baseUrl() + "/update/resume-1.0.apk", "1.0");
        waitForEnd();

        assertEquals(Arrays.asList("start", "completed"), events);
        List<StubServer.Received> asked = server.received("resume-1.0.apk");
        // The last request must ask for the bytes from 40000 on, which matches the length of the
        // .part file.
        assertEquals("bytes=40000-", asked.get(asked.size() - 1).headers.get("Range").get(0));
        assertTrue(manager.isDownloaded("1.0"));
        assertFalse(manager.getRecoverDownload());
        // The finished file, named without .part, must hold all 100,000 published bytes.
        assertArrayEquals(apk, Files.readAllBytes(new File(dir, "update_1.0.apk").toPath()));
    }

    @Test
    public void missingPackageIsReportedAsCancelled() throws Exception {
        DownloadManager manager = new DownloadManager(RuntimeEnvironment.getApplication());
        manager.setOnUpdateStatusChangeListener(listener)
                .start(StubServer.baseUrl() + "/update/none-9.9.apk", "9.9");
        waitForEnd();
        // A package the server doesn't have ends in cancel rather than completed.
        assertEquals(Arrays.asList("start", "cancel"), events);
        assertFalse(manager.isDownloaded("9.9"));
    }
}
