package com.q1.sdk;

import android.app.Application;

import com.DRALATIA.Activity.GameStart;
import com.q1.common.AndroidLibrary;
import com.q1.common.util.MetaUtils;
import com.q1.common.util.SpUtils;
import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.report.ReportManager;
import com.q1.sdk.common.repository.ContextRepository;
import com.q1.sdk.common.utils.Q1CacheUtils;
import com.q1.stub.server.StubServer;

import org.robolectric.RuntimeEnvironment;

/**
 * The SDK's start as far as the reporting and web tests need it, once per sandbox: the stub back
 * end on a free port with the manifest's meta-data pointed at it, then the start's steps in its
 * order (PureUtilTask's libraries and caches, BizToolTask's report setup, and the report setup
 * that the privacy agreement runs). The meta-data is read once at init, so it is pointed first.
 * Test classes that use it share a sandbox of their own:
 * {@code @Config(application = Application.class, instrumentedPackages = SANDBOX)}.
 */
public final class SdkTestStart {
    public static final String SANDBOX = "com.q1.sdk.sandbox.reportweb";

    private static StubServer server;

    private SdkTestStart() {
    }

    public static synchronized StubServer start() throws Exception {
        if (server == null) {
            server = GameStart.startBackEndOnFreePort();
            GameStart.pointAtStub();
            Application app = RuntimeEnvironment.getApplication();
            new AndroidLibrary.Builder().builder().init(app);
            SpUtils.init(app);
            MetaUtils.init(app);
            CacheFactory.init(app);
            Q1CacheUtils.init(app);
            CacheFactory.obtainRepository(ContextRepository.class).setApplication(app);
            ReportManager.getInstance().reportBcInit();
            ReportManager.getInstance().reportInit(app);
        }
        return server;
    }
}
