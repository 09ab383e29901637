/*
 * Runs the APM SDK under Robolectric against a local stub server. setUp points the manifest host
 * at the stub and resets the once-per-process guard. It then initialises the SDK, collects every
 * report from the V2 callback into a shared list, agrees to the privacy policy, and waits until a
 * new config request arrives and the stub's config is applied. Each test triggers one job (a
 * crash, a log task, network checks, property updates or lifecycle changes) and polls with await
 * for uploaded zips, task states or reports. The main looper runs between polls, and the report
 * list is only touched under its own lock.
 */
package com.q1.sdk.apm.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;

import com.q1.sdk.apm.bean.NetCheckResult;
import com.q1.sdk.apm.bean.ReportBean;
import com.q1.sdk.apm.config.GlobalConfig;
import com.q1.sdk.apm.crash.JavaCrashListener;
import com.q1.sdk.apm.fileserver.UploadFileAPI;
import com.q1.sdk.apm.log.LogUtils;
import com.q1.sdk.apm.report.MetaUtils;
import com.q1.sdk.apm.utils.LifeCyclerCallback;
import com.q1.sdk.apm.utils.MmkvUtils;
import com.q1.stub.server.ApmRoutes;
import com.q1.stub.server.StubServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * The APM's jobs, each started the way the SDK starts the APM: Q1ApmSDK.init (domestic), then the
 * privacy agreement that lets it reach the network.
 */
@RunWith(RobolectricTestRunner.class)
public class Q1ApmSDKTest {

    /**
     * Device id given to init and reused as the owner of every log task the tests add to the stub.
     */
    private static final String UUID = "apm-test-uuid";
    /**
     * Config the stub serves. logValidity 1440 and openBlocked false are what
     * initReadsRemoteConfigFromStubServer checks, and reportParams lists the four keys
     * propertiesReachTheReports expects on a log report. customParams is itself a JSON string
     * inside this JSON, hence the doubled escapes.
     */
    private static final String CONFIG = "{\"openLog\":true,\"logLevel\":0,\"logcatLevel\":1,\"reportLevel\":5,"
            + "\"logValidity\":1440,\"openCrash\":true,\"openBlocked\":false,\"blockedFps\":4,\"blockedIntervalValue\":2500,"
            + "\"reportParams\":[\"RADID\",\"RSID\",\"uuid\",\"q1sdkVer\"],"
            + "\"customParams\":\"[{\\\"Key\\\":\\\"NetCheckSwitch\\\",\\\"Value\\\":\\\"1\\\"}]\"}";

    /**
     * Reports from the V2 callback in arrival order; the callback and every reader synchronize on
     * this list.
     */
    private final List<ReportBean> reports = new ArrayList<>();
    private StubServer server;
    /**
     * Number of config requests before agreement, so setUp only accepts a request made after it.
     */
    private int configRequestsBefore;

    @Before
    public void setUp() throws Exception {
        // Sends Robolectric's Log output to stdout so SDK logging appears in the test output.
        ShadowLog.stream = System.out;
        server = StubServer.start();
        Application app = RuntimeEnvironment.getApplication();
        // The manifest's Q1_APM_HOST names the default port; the server may run on another.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName())
                .applicationInfo.metaData.putString("Q1_APM_HOST", StubServer.baseUrl());
        // Each test is a fresh start of the app: the once-per-process guard is reset.
        setStatic(Q1ApmSDK.class, "executed", false);
        // The false argument makes this the domestic start; with the guard reset above, the full
        // init runs again in each test.
        Q1ApmSDK.init(app, "3.10.1.2407", false, UUID, "sdkvendor.example", null);
        // The callback adds under the same lock that report() and the clears use.
        Q1ApmSDK.registerReportCallbackV2(bean -> {
            synchronized (reports) {
                reports.add(bean);
            }
        });
        // Registered under the app id before agreement, because the config request awaited below
        // only comes after onAgreePrivacyPolicy.
        ApmRoutes.putConfig(MetaUtils.appId(), CONFIG);
        configRequestsBefore = server.received("/apm/config").size();
        Q1ApmSDK.onAgreePrivacyPolicy();
        // Checking for RADID in reportParams as well as the request count means the tests start
        // only once this CONFIG, not a cached or default one, is in GlobalConfig.
        await("remote config applied", () -> server.received("/apm/config").size() > configRequestsBefore
                && GlobalConfig.getConfigBean().reportParams != null
                && GlobalConfig.getConfigBean().reportParams.contains("RADID"));
    }

    @Test
    public void initReadsRemoteConfigFromStubServer() {
        // Both values come from CONFIG, so they show the remote config was applied, not the
        // defaults.
        assertFalse(GlobalConfig.getConfigBean().openBlocked);
        assertEquals(1440, GlobalConfig.getConfigBean().logValidity);
        // Kept for the next start.
        assertTrue(MmkvUtils.getInstance().getString("config_data", "").contains("RADID"));
    }

    @Test
    public void uncaughtExceptionIsReportedAndItsFileUploadedOnNextStart() throws Exception {
        List<Throwable> passedOn = new ArrayList<>();
        // The APM's handler forwards to this field, so replacing it with a recorder lets the test
        // see the crash is passed on.
        setStatic(JavaCrashListener.class, "DEFAULT_UNCAUGHT_EXCEPTION_HANDLER",
                (Thread.UncaughtExceptionHandler) (t, e) -> passedOn.add(e));
        // The APM's own handler is set on the thread directly, so the crash goes through it
        // whatever the JVM's default handler is.
        Thread.UncaughtExceptionHandler apmHandler = (Thread.UncaughtExceptionHandler) getStatic(JavaCrashListener.class, "UNCAUGHT_EXCEPTION_HANDLER");
        Thread crashing = new Thread(() -> {
            throw new IllegalStateException("boom-crash-test");
        });
        crashing.setUncaughtExceptionHandler(apmHandler);
        crashing.start();
        // join returns only after the handler has run, so passedOn can be read without waiting.
        crashing.join();
        assertEquals("the crash still reaches the previous handler", 1, passedOn.size());

        // Next start: pending crash tasks are resumed and finished.
        Q1ApmSDK.init(RuntimeEnvironment.getApplication(), "3.10.1.2407", false, UUID, "sdkvendor.example", null);
        // The exception message is searched inside the uploaded zips, which shows the crash file,
        // not just a report, was sent.
        await("crash file uploaded", () -> zipContaining("boom-crash-test") != null);
        // An empty JSON object under crash_task_data is read as no crash task left pending.
        await("crash task done", () -> "{}".equals(MmkvUtils.getInstance().getString("crash_task_data", "")));
        ReportBean crash = await("crash reported", () -> report("crash"));
        // The report carries the simple class name, without its package.
        assertEquals("IllegalStateException", crash.params.get("exception_type"));
    }

    @Test
    public void logsAreUploadedWhenTheServersTaskAsks() throws Exception {
        // nanoTime makes the marker unique, so a zip from another test cannot match.
        String marker = "log-marker-" + System.nanoTime();
        LogUtils.i("ApmTest", marker);
        // Epoch seconds; the window is the last hour, e.g. now=1700000000 asks for 1699996400 to
        // 1700000000, which covers the line just logged.
        long now = System.currentTimeMillis() / 1000;
        long rid = ApmRoutes.addLogTask(UUID, now - 3600, now, null);

        // Queries the stub's tasks directly instead of waiting for the SDK to do it on its own.
        new UploadFileAPI().queryLogUploadTasks();

        await("log zip uploaded", () -> zipContaining(marker) != null);
        // rid is the stub's id for the task; it stops being pending once the SDK posts its status.
        await("task reported done", () -> !ApmRoutes.isTaskPending(rid));
    }

    @Test
    public void logTaskForAPeriodWithoutLogsIsReportedFailed() throws Exception {
        // Index of the first status post this test causes, read with get(statusBefore) below.
        int statusBefore = server.received("/apm/status").size();
        // 2001-09-09: no log file of that day exists.
        long rid = ApmRoutes.addLogTask(UUID, 1000000000L, 1000000000L, null);

        new UploadFileAPI().queryLogUploadTasks();

        await("task reported done", () -> !ApmRoutes.isTaskPending(rid));
        // The first status after the count taken above is taken to be this task's.
        String status = server.received("/apm/status").get(statusBefore).bodyText();
        // The message shows the whole body if the check fails; status 0 with this taskId marks the
        // task as failed.
        assertTrue(status, status.contains("\"status\":0") && status.contains("\"taskId\":" + rid));
    }

    @Test
    public void networkChecksReportReachableAndClosedPorts() throws Exception {
        int closedPort;
        // Port 0 lets the OS pick a free port; closing the socket leaves nothing listening there.
        try (ServerSocket socket = new ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        // The stub's own port, which is listening.
        Q1ApmSDK.checkNetWorkByIp("127.0.0.1", StubServer.port());
        ReportBean open = await("open port checked", () -> report("NetConnectCheck"));
        // No dropped probes on the open port.
        assertEquals(0, droppedCount(open));

        // report() returns the first NetConnectCheck in the list, so without clearing it would
        // return the previous check again.
        synchronized (reports) {
            reports.clear();
        }
        Q1ApmSDK.checkNetWorkByIp("127.0.0.1", closedPort);
        ReportBean closed = await("closed port checked", () -> report("NetConnectCheck"));
        // The closed port is expected to drop 5 probes.
        assertEquals(5, droppedCount(closed));

        synchronized (reports) {
            reports.clear();
        }
        Q1ApmSDK.checkNetWorkByUrl(StubServer.baseUrl() + "/any");
        ReportBean byUrl = await("url checked", () -> report("NetConnectCheck"));
        // The ip param is the address the URL's host was resolved to.
        assertEquals("127.0.0.1", byUrl.params.get("ip"));
    }

    @Test
    public void propertiesReachTheReports() throws Exception {
        // These replace the version and uuid given in setUp; the asserts show reports use the
        // later values.
        Q1ApmSDK.putProperties("9.9.9", false, "uuid-props", "sdkvendor.example");
        Q1ApmSDK.putRadid("radid-7");
        Q1ApmSDK.putRsid("rsid-8");

        LogUtils.e("ApmTest", "an error worth reporting");

        // The text filter picks this error's report out of any other log reports.
        ReportBean log = await("log reported", () -> report("log", "an error worth reporting"));
        Map<String, Object> params = log.params;
        assertEquals("radid-7", params.get("RADID"));
        assertEquals("rsid-8", params.get("RSID"));
        assertEquals("uuid-props", params.get("uuid"));
        assertEquals("9.9.9", params.get("q1sdkVer"));
    }

    @Test
    public void leavingAfterAPermissionDialogPutsTheAppInTheBackground() {
        // setup() runs create, start and resume.
        ActivityController<Activity> page = Robolectric.buildActivity(Activity.class).setup();
        // A permission dialog over the page pauses and resumes it without stopping it.
        page.pause().resume();
        // A pause without a stop leaves the flag false.
        assertFalse(LifeCyclerCallback.AppInBackground);

        page.pause().stop();
        // A stop after the pause is what sets it.
        assertTrue(LifeCyclerCallback.AppInBackground);
    }

    private ReportBean report(String eventName) {
        // An empty text matches any report, since every string contains "".
        return report(eventName, "");
    }

    /** The first report of that name whose body (extInfo) contains text. */
    private ReportBean report(String eventName, String text) {
        synchronized (reports) {
            for (ReportBean bean : reports) {
                // String.valueOf turns a null extInfo into "null" instead of throwing.
                if (eventName.equals(bean.eventName) && String.valueOf(bean.extInfo).contains(text)) {
                    return bean;
                }
            }
        }
        return null;
    }

    private static int droppedCount(ReportBean bean) {
        // The param holds a PingResult object, not text, so it is cast to read dropped_count.
        return ((NetCheckResult.PingResult) bean.params.get("tcp_ping_result")).dropped_count;
    }

    /** The name of the uploaded zip with an entry that contains text, or null. */
    private static String zipContaining(String text) throws IOException {
        for (Map.Entry<String, byte[]> file : ApmRoutes.uploadedFiles().entrySet()) {
            // Each upload is read as a zip from memory; the map key is the file name returned on a
            // match.
            try (ZipInputStream zip = new ZipInputStream(new ByteArrayInputStream(file.getValue()))) {
                for (ZipEntry entry; (entry = zip.getNextEntry()) != null; ) {
                    ByteArrayOutputStream out = new ByteArrayOutputStream();
                    // Copies only the current entry, because ZipInputStream stops at each entry's
                    // end.
                    zip.transferTo(out);
                    if (new String(out.toByteArray(), StandardCharsets.UTF_8).contains(text)) {
                        return file.getKey();
                    }
                }
            }
        }
        return null;
    }

    /** Waits up to 40 s for a non-null, non-false answer, running the main looper meanwhile. */
    private static <T> T await(String what, Callable<T> condition) throws Exception {
        // The deadline is 40000 ms from now.
        long end = System.currentTimeMillis() + 40000;
        while (System.currentTimeMillis() < end) {
            // Idling the main looper each round runs posted work that the condition may depend on.
            ShadowLooper.idleMainLooper();
            T value = condition.call();
            // Any non-null value other than Boolean.FALSE ends the wait, so both Boolean
            // conditions and lookups returning an object work.
            if (value != null && !Boolean.FALSE.equals(value)) {
                return value;
            }
            // 50 ms between polls gives at most about 800 polls before the deadline.
            Thread.sleep(50);
        }
        // The message names what was awaited, so a timeout shows which step stalled.
        throw new AssertionError("timed out waiting for: " + what);
    }

    private static void setStatic(Class<?> type, String name, Object value) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        // A null target because the field is static; setAccessible allows private fields.
        field.set(null, value);
    }

    private static Object getStatic(Class<?> type, String name) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        return field.get(null);
    }
}
