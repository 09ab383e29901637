package com.DRALATIA.Activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;

import com.q1.sdk.common.constants.BusForeverConstant;
import com.q1.sdk.common.data.livedata.LiveDataBus;
import com.q1.stub.server.ReportRoutes;
import com.q1.stub.server.StubServer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.net.ServerSocket;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Deque;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.BooleanSupplier;

/**
 * The host's part of the start, with Robolectric standing in for the device: it starts the stub
 * back end, Robolectric creates the Application that the manifest names (as TestYZApplication,
 * which adds the device's early start of the manifest's providers), this launches the manifest's
 * launcher activity (the channel's splash), copies android.util.Log to standard output and lets the program run for
 * -Dstart.seconds (default 40), opening an activity of the app that the program starts as the
 * device would. A person's privacy choice comes in as -Dstart.privacy: agree (default) taps
 * "agree" on the privacy dialog; refuse taps "refuse" and then confirms it. The manifest points
 * the SDK at the stub server on port 18080; on another port (-Dstub.port) the host points those
 * settings at the running one. At the end it lists what the back end received.
 * Run it with: mvn -q test -Dtest=GameStart
 */
@RunWith(RobolectricTestRunner.class)
public class GameStart {
    /** The activities the device opened after the launcher, in order, and their controllers. */
    public static final List<String> LAUNCHED = new ArrayList<>();
    public static final List<ActivityController<? extends Activity>> OPENED = new ArrayList<>();
    private static final AtomicBoolean INIT_FINISHED = new AtomicBoolean();
    private static String savedStubPort;

    @BeforeClass
    public static void startBackEnd() throws Exception {
        StubServer.start();
    }

    @Test
    public void start() throws Exception {
        ShadowLog.stream = System.out;
        run(System.getProperty("start.privacy", "agree"), () -> false, Long.getLong("start.seconds", 40));
        Map<String, Integer> received = new LinkedHashMap<>();
        for (StubServer.Received request : StubServer.start().received()) {
            received.merge(request.method + " " + request.path, 1, Integer::sum);
        }
        received.forEach((request, count) ->
                System.out.println("GameStart: the back end received " + count + " x " + request));
    }

    /**
     * Launches the launcher activity and lets the program run, making the privacy choice
     * ("agree" or "refuse") when the dialog shows, until done holds or the seconds are over.
     */
    public static void run(String privacy, BooleanSupplier done, long seconds) throws Exception {
        pointAtStub();
        if (Thread.getDefaultUncaughtExceptionHandler() == null) {
            // The SDK's crash handler hands a crash on to the one it found, else ends the JVM.
            Thread.setDefaultUncaughtExceptionHandler((thread, e) -> {
                System.out.println("GameStart: uncaught exception on " + thread.getName());
                e.printStackTrace(System.out);
            });
        }
        Deque<Integer> taps = new ArrayDeque<>();
        if ("refuse".equals(privacy)) {
            taps.add(com.q1.sdk.core.R.id.btn_refuse_bc_pr02);
            taps.add(com.q1.sdk.core.R.id.btn_ok_bc_ep03);
        } else {
            taps.add(com.q1.sdk.core.R.id.btn_agree_bc_pr03);
        }
        LiveDataBus.get().with(BusForeverConstant.Init.initFinish, Boolean.class)
                .observeForever(finished -> INIT_FINISHED.set(Boolean.TRUE.equals(finished)));
        String pkg = RuntimeEnvironment.getApplication().getPackageName();
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage(pkg);
        Class<? extends Activity> launcher =
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Robolectric.buildActivity(launcher, launch).setup();
        await(() -> {
            if (!taps.isEmpty() && tap(taps.peek())) {
                taps.poll();
            }
            return done.getAsBoolean();
        }, seconds);
    }

    /** Lets the started program go on, opening what it starts, until done holds or the seconds are over. */
    public static void await(BooleanSupplier done, long seconds) throws Exception {
        String pkg = RuntimeEnvironment.getApplication().getPackageName();
        long end = System.currentTimeMillis() + seconds * 1000;
        while (System.currentTimeMillis() < end && !done.getAsBoolean()) {
            ShadowLooper.idleMainLooper();
            launchStartedActivity(pkg);
            Thread.sleep(50);
        }
        ShadowLooper.idleMainLooper();
    }

    /** What the back end received as reports: analytics records and BC log events, as text. */
    public static String reports(StubServer server) {
        return decoded(server, "/ta/sync") + decoded(server, "/appstartlog") + decoded(server, "/actionlog");
    }

    /** The bodies of the requests to this path, decrypted where they came encrypted. */
    public static String decoded(StubServer server, String path) {
        StringBuilder events = new StringBuilder();
        for (StubServer.Received request : server.received(path)) {
            events.append(ReportRoutes.decode(request)).append('\n');
        }
        return events.toString();
    }

    /** Whether the SDK's init, after agreement, has gone through all its modules. */
    public static boolean initFinished() {
        return INIT_FINISHED.get();
    }

    /**
     * Starts the stub back end of this sandbox on a free port (each Robolectric sandbox has its own
     * copy of the server's class, so two sandboxes in one JVM can't share the port); a test that
     * does so gives the port setting back with restoreStubPort when it ends.
     */
    public static StubServer startBackEndOnFreePort() throws Exception {
        useFreeStubPort();
        return StubServer.start();
    }

    /** Points the stub port setting at a free port, where nothing answers until a server starts. */
    public static void useFreeStubPort() throws Exception {
        savedStubPort = System.getProperty("stub.port");
        try (ServerSocket socket = new ServerSocket(0)) {
            System.setProperty("stub.port", String.valueOf(socket.getLocalPort()));
        }
    }

    public static void restoreStubPort() {
        if (savedStubPort == null) {
            System.clearProperty("stub.port");
        } else {
            System.setProperty("stub.port", savedStubPort);
        }
    }

    /** Points the meta-data settings that name the stub server's default address at the running one. */
    public static void pointAtStub() {
        String manifestBase = "http://127.0.0.1:18080";
        String pkg = RuntimeEnvironment.getApplication().getPackageName();
        PackageManager pm = RuntimeEnvironment.getApplication().getPackageManager();
        Bundle metaData = Shadows.shadowOf(pm).getInternalMutablePackageInfo(pkg).applicationInfo.metaData;
        for (String key : metaData.keySet()) {
            Object value = metaData.get(key);
            if (value instanceof String && ((String) value).startsWith(manifestBase)) {
                metaData.putString(key, StubServer.baseUrl() + ((String) value).substring(manifestBase.length()));
            }
        }
    }

    /** Does the device's part of startActivity: an activity of this app that was asked for is created. */
    private static void launchStartedActivity(String pkg) throws Exception {
        Intent started = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        if (started != null && started.getComponent() != null && pkg.equals(started.getComponent().getPackageName())) {
            System.out.println("GameStart: the device opens " + started.getComponent().getClassName());
            OPENED.add(Robolectric.buildActivity(Class.forName(started.getComponent().getClassName()).asSubclass(Activity.class), started).setup());
            LAUNCHED.add(started.getComponent().getClassName());
        }
    }

    /** Taps the view with this id in a dialog on screen, as a person would; false if none shows it. */
    private static boolean tap(int id) {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            View view = dialog.isShowing() ? dialog.findViewById(id) : null;
            if (view != null && view.isShown()) {
                System.out.println("GameStart: the person taps " + view.getResources().getResourceEntryName(id));
                view.performClick();
                return true;
            }
        }
        return false;
    }
}
