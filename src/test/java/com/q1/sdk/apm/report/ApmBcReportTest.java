/*
 * Starts the app through GameStart with a stub back end on a free port, and waits for init to
 * finish after agreement. The test then queues a log task for the uuid the device repository holds
 * and asks the APM for its tasks. It checks that the query event appears in the decoded app start
 * log posts and that a LOG_START line was logged under the BC tag.
 */
package com.q1.sdk.apm.report;

import static org.junit.Assert.assertTrue;

import com.DRALATIA.Activity.GameStart;
import com.q1.sdk.apm.fileserver.UploadFileAPI;
import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.repository.DeviceRepository;
import com.q1.stub.server.ApmRoutes;
import com.q1.stub.server.StubServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

/** After the start, the APM's own start events reach the back end's BC log. (Own sandbox.) */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.q1.sdk.apm.report.sandbox.bc")
public class ApmBcReportTest {
    @After
    public void giveBackStubPort() {
        // Undoes the port change made by startBackEndOnFreePort after each test.
        GameStart.restoreStubPort();
    }

    @Test
    public void apmStartEventsReachTheBackEnd() throws Exception {
        StubServer server = GameStart.startBackEndOnFreePort();
        GameStart.run("agree", GameStart::initFinished, 90);
        long now = System.currentTimeMillis() / 1000;
        // The task has to belong to the uuid this start stored, or the query would not find it.
        ApmRoutes.addLogTask(CacheFactory.obtainRepository(DeviceRepository.class).getUuid(), now - 3600, now, null);

        new UploadFileAPI().queryLogUploadTasks();
        // Waits until taken() holds, so the event has been sent before the log is read.
        GameStart.await(ApmBcReportTest::taken, 30);

        String events = GameStart.decoded(server, "applog/addappstartlog");
        assertTrue(events, events.contains("apm_query_upload_task_suc"));
        assertTrue("the back end takes the event", taken());
    }

    private static boolean taken() {
        // True once any line logged under Q1SDK_APM_BC starts with "LOG_START -> ".
        return ShadowLog.getLogsForTag("Q1SDK_APM_BC").stream().anyMatch(log -> log.msg.startsWith("LOG_START -> "));
    }
}
