package com.q1.sdk.common.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Bundle;

import com.q1.sdk.Q1PlatformSDK;
import com.q1.sdk.callback.DefaultCallback;
import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.entity.ThirdShareInfo;
import com.q1.sdk.common.report.analytics.SensorsDataAPI;
import com.q1.sdk.common.repository.ContextRepository;
import com.q1.sdk.common.usecase.QqShareUseCase;
import com.q1.sdk.core.R;
import com.q1.sdk.core.module.provider.PureUtilTask;
import com.q1.sdk.entity.ThirdShareResult;
import com.q1.sdk.plugin.callback.CallbackManager;
import com.q1.sdk.wxapi.WXEntryActivity;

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

import java.util.ArrayList;
import java.util.List;

/** showShareDialog hands the share to WeChat or QQ, and their answer reaches the game's callback. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ThirdShareDialogTest {
    private Application app;
    private Activity activity;
    private final List<ThirdShareResult> results = new ArrayList<>();

    @Before
    public void setUp() {
        ShadowLog.stream = System.out;
        app = RuntimeEnvironment.getApplication();
        Bundle meta = shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).applicationInfo.metaData;
        meta.putString("Q1_WEIXIN_APPID", "wx-app-1");
        meta.putString("Q1_QQ_APPID", "qq-app-1");
        for (String pkg : new String[]{"com.tencent.mm", "com.tencent.mobileqq"}) {
            PackageInfo info = new PackageInfo();
            info.packageName = pkg;
            shadowOf(app.getPackageManager()).installPackage(info);
        }
        // A fresh start of the app: the SDK's repositories and use cases are made anew.
        CacheFactory.mCacheRepository = null;
        CacheFactory.mCacheUseCase = null;
        new PureUtilTask(app, () -> { }).onRunning();
        SensorsDataAPI.init(app);
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        CacheFactory.obtainRepository(ContextRepository.class).setApplication(app);
        CacheFactory.obtainRepository(ContextRepository.class).setActivity(activity);
        CallbackManager.getInstance().registerCallback(new DefaultCallback() {
            @Override
            public void onShareCallback(ThirdShareResult result) {
                results.add(result);
            }
        });
    }

    private Dialog showShareDialog() {
        ThirdShareInfo info = new ThirdShareInfo();
        info.setContentType(3);
        info.setTitle("title");
        info.setContent("come and play");
        info.setLinkUrl("https://game.example/invite");
        Q1PlatformSDK.showShareDialog(activity, info);
        ShadowLooper.idleMainLooper();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof ThirdShareDialog);
        return dialog;
    }

    /** Clicks a WeChat row and waits for the page to be handed to WeChat (from a worker thread, after its thumbnail). */
    private Intent shareToWeChat(int row) throws InterruptedException {
        showShareDialog().findViewById(row).performClick();
        Intent toWeChat = null;
        for (int i = 0; i < 100 && toWeChat == null; i++) {
            Thread.sleep(50);
            toWeChat = shadowOf(activity).getNextStartedActivity();
        }
        assertNotNull(toWeChat);
        assertEquals("com.tencent.mm", toWeChat.getPackage());
        return toWeChat;
    }

    /** WeChat answers by opening the app's WXEntryActivity. */
    private void weChatAnswers(Intent request, int errCode) {
        Intent answer = new Intent(app, WXEntryActivity.class)
                .putExtra("_wxapi_command_type", 2)
                .putExtra("_wxapi_baseresp_errcode", errCode)
                .putExtra("_wxapi_baseresp_transaction", request.getStringExtra("_wxapi_basereq_transaction"));
        Robolectric.buildActivity(WXEntryActivity.class, answer).setup();
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void weChatShareAnswerReachesTheGame() throws Exception {
        Intent toWeChat = shareToWeChat(R.id.ll_share_bc_ts02);
        assertEquals(0, toWeChat.getIntExtra("_wxapi_sendmessagetowx_req_scene", -1));
        weChatAnswers(toWeChat, 0);

        assertEquals(1, results.size());
        assertTrue(results.get(0).isSuccess());
    }

    @Test
    public void weChatCancelReachesTheGameAsCodeFive() throws Exception {
        Intent toWeChat = shareToWeChat(R.id.ll_share_bc_ts03);
        assertEquals(1, toWeChat.getIntExtra("_wxapi_sendmessagetowx_req_scene", -1));
        weChatAnswers(toWeChat, -2);

        assertEquals(1, results.size());
        assertEquals(false, results.get(0).isSuccess());
        assertEquals(5, results.get(0).getCode());
    }

    @Test
    public void qqShareAnswerReachesTheGame() {
        showShareDialog().findViewById(R.id.ll_share_bc_ts04).performClick();

        Intent toQq = shadowOf(activity).getNextStartedActivity();
        assertNotNull(toQq);
        assertEquals("com.tencent.mobileqq", toQq.getPackage());
        assertEquals("https://game.example/invite", toQq.getStringExtra("targetUrl"));

        // QQ answers with the activity result, which the share use case reads.
        CacheFactory.obtainUseCase(QqShareUseCase.class).onActivityResult(10103, Activity.RESULT_CANCELED, null);
        ShadowLooper.idleMainLooper();

        assertEquals(1, results.size());
        assertEquals(false, results.get(0).isSuccess());
    }
}
