/*
 * Starts the app on a free-port stub server and waits until start-up ends and a report holding
 * "zx_id" has arrived. It then compares the reports with the ZX id the device repository holds.
 */
package com.q1.sdk.common.report;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.DRALATIA.Activity.GameStart;
import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.repository.DeviceRepository;
import com.q1.stub.server.StubServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** From the start, reports carry the device's ZX id, and no ad channel id where the app has none. (Own sandbox.) */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.q1.sdk.common.report.sandbox.ids")
public class DeviceIdsReportTest {
    @After
    public void giveBackStubPort() {
        GameStart.restoreStubPort();
    }

    @Test
    public void reportsCarryTheZxIdAndNoNullChannelId() throws Exception {
        StubServer server = GameStart.startBackEndOnFreePort();

        // The limit of 90 bounds the wait for both start-up and the first report with a zx_id
        // field.
        GameStart.run("agree", () -> GameStart.initFinished() && GameStart.reports(server).contains("\"zx_id\""), 90);

        String zxId = CacheFactory.obtainRepository(DeviceRepository.class).getZXIDEntity().getZxid();
        String reports = GameStart.reports(server);
        assertTrue(reports.contains("\"zx_id\":\"" + zxId + "\""));
        // Lower-casing the whole text catches both the key and the null in any letter case.
        assertFalse(reports.toLowerCase().contains("\"radid\":\"null\""));
    }
}
