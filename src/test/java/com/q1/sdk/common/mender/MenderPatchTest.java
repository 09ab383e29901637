/*
 * Drives the hot-update flow through Q1MenderManager against the stub server's mender routes.
 * MenderRoutes.publish sets what the server offers, startMender starts the mender with a reporter
 * that logs each step into steps, fetch asks for patches, and await polls until an expected step
 * or stored version appears. setUp and setUpAgain clear MenderPatch's sInstance and
 * Q1MenderManager.menderObjs by hand, since these statics would otherwise carry one test's mender
 * into the next. The tests then check the requests the server received, the version in SpHelper
 * and the patch folder.
 */
package com.q1.sdk.common.mender;

import com.DRALATIA.Activity.GameStart;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.os.Build;

import com.q1.mender.patch.MenderPatch;
import com.q1.mender.patch.entity.ReportParams;
import com.q1.mender.patch.helper.SpHelper;
import com.q1.mender.patch.reporter.PatchReporter;
import com.q1.mender.patch.ui.RestartDialog;
import com.q1.stub.server.MenderRoutes;
import com.q1.stub.server.StubServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.lang.reflect.Field;
import java.net.URLDecoder;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MenderPatchTest {
    private static final String MENDER_ID = "channel";
    /**
     * The base version the patches are published for; the fetch query must carry it as
     * baseversion.
     */
    private static final String BASE = "3.10.1.2407_channel";

    /**
     * Started once and shared by all tests in the class; each test clears its record of received
     * requests.
     */
    private static StubServer sServer;
    private StubServer server;
    private Application app;
    /**
     * Reporter callbacks append to this list while await polls it from the test thread.
     */
    private final List<String> steps = new CopyOnWriteArrayList<>();

    @Before
    public void setUp() throws Exception {
        ShadowLog.stream = System.out;
        // A port of its own: what the app starts by itself from the manifest (at 18080) doesn't reach it.
        if (sServer == null) {
            sServer = GameStart.startBackEndOnFreePort();
        }
        server = sServer;
        server.clearReceived();
        MenderRoutes.reset();
        app = RuntimeEnvironment.getApplication();
        // The manifest points the hot update at the stub server's default port; this run's port differs.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName())
                .applicationInfo.metaData.putString("Q1_MENDER_HOST", StubServer.baseUrl());
        // Each test is a fresh start of the app: the process-wide singletons start empty.
        Field instance = MenderPatch.class.getDeclaredField("sInstance");
        instance.setAccessible(true);
        instance.set(null, null);
        Q1MenderManager.menderObjs.clear();
    }

    /** Starts the channel's mender as MenderInitProvider does and records each reported step. */
    private void startMender() {
        // Only the download, parse and update-check steps are passed on to the real
        // MenderPatchReporter; the others are just recorded.
        Q1MenderManager.initQ1Mender(app, MENDER_ID);
        final PatchReporter reporter = new MenderPatchReporter();
        MenderPatch.with().patchReporter(new PatchReporter() {
            public void onDownloadFailed(ReportParams p) { steps.add("downloadFailed"); }
            public void onDownloadSucceed(ReportParams p) { steps.add("download"); reporter.onDownloadSucceed(p); }
            public void onInstallFailed(ReportParams p) { steps.add("installFailed"); }
            public void onInstallSucceed(ReportParams p) { steps.add("install"); }
            public void onParseFailed(ReportParams p) { steps.add("parseFailed:" + p.code); }
            public void onParseSucceed(ReportParams p) { steps.add("parse"); reporter.onParseSucceed(p); }
            public void onUnInstall() { steps.add("uninstall"); }
            public void onUpdateCheck(ReportParams p) { steps.add("check:" + p.code); reporter.onUpdateCheck(p); }
        });
    }

    private void fetch() {
        Q1MenderManager.fetchAllPatch("1001", "2001", "user-1", "uuid-1");
    }

    /**
     * Tries up to 200 times with 25 ms pauses (about 5 s), idling the main looper each round, then
     * asserts with the given message.
     */
    private static void await(String what, BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(25);
        }
        assertTrue(what, condition.getAsBoolean());
    }

    private File patchDir() {
        return new File(new File(app.getFilesDir(), "mender"), MENDER_ID);
    }

    @Test
    public void initAsksSwitchAndFetchesMatchingPatchWithDeviceConditions() throws Exception {
        // The condition list sets package_name with operator 1 to this app's name, so the device
        // matches; the last argument, validTime 3, leads to the restart dialog.
        MenderRoutes.publish(MENDER_ID, BASE, 1,
                "[{\"field\":\"package_name\",\"operator\":1,\"value\":\"" + app.getPackageName() + "\"}]", 3);
        startMender();
        // The restart dialog checked at the end needs an activity on top.
        Robolectric.buildActivity(Activity.class).setup();
        fetch();
        await("patch parsed", () -> steps.contains("parse"));

        assertFalse(server.received("/hotupdate/switch").isEmpty());
        // The fetch query is URL-decoded before it is searched for the device conditions sent as
        // JSON.
        String query = URLDecoder.decode(server.received("/hotupdate/fetchpatch").get(0).query, "UTF-8");
        assertTrue(query, query.contains("\"package_name\":\"" + app.getPackageName() + "\""));
        assertTrue(query, query.contains("\"phone_model\":\"" + Build.MODEL + "\""));
        assertTrue(query.contains("baseversion=" + BASE));
        // Version 1's zip is downloaded exactly once, saved as patch.zip, and recorded as patch
        // version 1.
        assertEquals(1, server.received("/channel/1.zip").size());
        assertEquals(1, SpHelper.getPatchVersion(MENDER_ID));
        assertTrue(new File(patchDir(), "patch.zip").exists());
        assertEquals(steps.toString(), "check:1001", steps.get(0));

        // validTime 3 asks for the restart dialog on the activity on top.
        ShadowLooper.idleMainLooper();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof RestartDialog);
        assertTrue(dialog.isShowing());
    }

    @Test
    public void answerCodesReplaceOrRemoveTheLocalPatch() throws Exception {
        MenderRoutes.publish(MENDER_ID, BASE, 1, null, 1);
        startMender();
        fetch();
        // Both the stored version 1 and a parse step must be seen before the next version is
        // published.
        await("first patch", () -> SpHelper.getPatchVersion(MENDER_ID) == 1 && steps.contains("parse"));

        // A newer patch replaces the local one (1002).
        MenderRoutes.publish(MENDER_ID, BASE, 2, null, 1);
        // Clearing steps makes steps.get(0) below the first report of this fetch.
        steps.clear();
        fetch();
        await("replaced", () -> SpHelper.getPatchVersion(MENDER_ID) == 2 && steps.contains("parse"));
        assertEquals("check:1002", steps.get(0));
        assertEquals(1, server.received("/channel/2.zip").size());

        // No patch left for this base version: the local one is removed (1000).
        MenderRoutes.reset();
        steps.clear();
        fetch();
        // Only the check step is awaited; the removal then shows as version 0 and a missing patch
        // folder.
        await("removed", () -> steps.contains("check:1000"));
        assertEquals(0, SpHelper.getPatchVersion(MENDER_ID));
        assertFalse(patchDir().exists());
    }

    @Test
    public void nonMatchingPatchIsNotDownloaded() throws Exception {
        // The phone_model condition lists only other models, so this device doesn't match and no
        // zip should be requested.
        MenderRoutes.publish(MENDER_ID, BASE, 1,
                "[{\"field\":\"phone_model\",\"operator\":1,\"value\":\"other-model-1,other-model-2\"}]", 1);
        startMender();
        fetch();
        await("checked", () -> steps.contains("check:1001"));
        // The 200 ms sleep and a looper idle give any download time to reach the server before the
        // check that none did.
        Thread.sleep(200);
        ShadowLooper.idleMainLooper();
        assertTrue(server.received(".zip").isEmpty());
        assertEquals(0, SpHelper.getPatchVersion(MENDER_ID));
    }

    @Test
    public void blackListedDeviceFetchesNothing() throws Exception {
        MenderRoutes.publish(MENDER_ID, BASE, 1, null, 1);
        // An entry of Build.BRAND + "_" + Build.MODEL puts this device on the black list before
        // the mender starts.
        BlackListHelper.saveBlackList(app, Collections.singletonList(Build.BRAND + "_" + Build.MODEL));
        // Started without the recording reporter, so the test relies only on the server's record
        // of requests.
        Q1MenderManager.initQ1Mender(app, MENDER_ID);
        fetch();
        Thread.sleep(200);
        ShadowLooper.idleMainLooper();
        assertTrue(server.received("/hotupdate/switch").isEmpty());
        assertTrue(server.received("/hotupdate/fetchpatch").isEmpty());
    }

    @Test
    public void switchOffStopsFetchingFromTheNextStart() throws Exception {
        MenderRoutes.publish(MENDER_ID, BASE, 1, null, 1);
        MenderRoutes.setSwitch(false);
        startMender();
        // The switch answer is stored in mender_sp under IsMenderOpenKey; the read defaults to 1,
        // so only a stored 0 passes.
        await("switch answered", () -> app.getSharedPreferences("mender_sp", 0).getInt("IsMenderOpenKey", 1) == 0);

        // Simulates the next app start: the singletons and received requests are cleared, and the
        // stored switch stays in place.
        setUpAgain();
        Q1MenderManager.initQ1Mender(app, MENDER_ID);
        fetch();
        Thread.sleep(200);
        ShadowLooper.idleMainLooper();
        assertTrue(server.received("/hotupdate/fetchpatch").isEmpty());
    }

    /**
     * Performs the same static reset as setUp, without MenderRoutes.reset or the metadata change,
     * so published patches and the stored switch survive.
     */
    private void setUpAgain() throws Exception {
        Field instance = MenderPatch.class.getDeclaredField("sInstance");
        instance.setAccessible(true);
        instance.set(null, null);
        Q1MenderManager.menderObjs.clear();
        server.clearReceived();
    }
}
