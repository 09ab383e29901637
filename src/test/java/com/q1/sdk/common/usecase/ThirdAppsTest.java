/*
 * Drives the SDK's hand-offs to other apps under Robolectric. Each test first fakes installed
 * packages through the shadow package manager, then lets start() bring up the SDK with a resumed
 * activity. It then calls a public SDK entry and checks either the Intent the activity started or
 * the callbacks it heard. The map test runs the use case that finds map apps, then the dialog
 * UIManager shows, then a click in its list. The push test checks that registration waits for the
 * policy grant. CacheFactory statics are cleared before each test so no test sees repositories or
 * use cases left by another.
 */
package com.q1.sdk.common.usecase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.widget.ListView;

import com.q1.sdk.Q1PlatformSDK;
import com.q1.sdk.callback.IQ1Callback;
import com.q1.sdk.callback.InnerCallback;
import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.listener.IMapListener;
import com.q1.sdk.common.report.analytics.SensorsDataAPI;
import com.q1.sdk.common.repository.ContextRepository;
import com.q1.sdk.common.ui.ThirdMapDialog;
import com.q1.sdk.common.ui.manager.UIManager;
import com.q1.sdk.common.ui.manager.CommonUIWindow;
import com.q1.sdk.core.module.provider.PureUtilTask;
import com.q1.sdk.push.Q1PushLibrary;
import com.q1.sdk.push.Q1PushToken;
import com.q1.sdk.push.callback.IPushReceiver;
import com.q1.sdk.push.entity.PushToken;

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
import java.util.HashMap;
import java.util.List;
import java.util.Set;

/** Map apps, the WeChat mini program, TapTap and push: the SDK hands each to the app or service that does it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ThirdAppsTest {
    /**
     * The Robolectric application; install() adds packages to its package manager, and setUp reads
     * its meta-data from there.
     */
    private Application app;
    private Activity activity;
    /**
     * Meta-data bundle of the app's own package record, kept so a test can set manifest keys the
     * SDK reads.
     */
    private Bundle meta;

    @Before
    public void setUp() {
        ShadowLog.stream = System.out;
        app = RuntimeEnvironment.getApplication();
        // getInternalMutablePackageInfo gives the package manager's own record rather than a copy,
        // so keys put into this bundle are the ones later lookups see.
        meta = shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).applicationInfo.metaData;
        // CacheFactory keeps both holders in statics that outlive a test; clearing them means each
        // test starts without what an earlier one left behind.
        CacheFactory.mCacheRepository = null;
        CacheFactory.mCacheUseCase = null;
    }

    /**
     * Called after any install() in a test. It brings up the tool layer and analytics, then stores
     * a resumed activity with the application in ContextRepository. Intents the SDK starts can
     * then be read back from shadowOf(activity).
     */
    private void start() {
        // onRunning is called directly, with an empty completion callback, instead of going
        // through a task runner.
        new PureUtilTask(app, () -> { }).onRunning();
        SensorsDataAPI.init(app);
        // setup() takes the activity through create, start and resume, so dialogs can be shown on
        // it.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        CacheFactory.obtainRepository(ContextRepository.class).setApplication(app);
        CacheFactory.obtainRepository(ContextRepository.class).setActivity(activity);
    }

    /**
     * The PackageInfo carries only a package name: enough for an installed-or-not check, though it
     * declares no activities.
     */
    private void install(String packageName) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        shadowOf(app.getPackageManager()).installPackage(info);
    }

    @Test
    public void mapDialogListsInstalledMapAppsAndOpensTheChosenOne() {
        // Two map packages are installed, so the dialog's list below must hold exactly two rows.
        install("com.autonavi.minimap");
        install("com.tencent.map");
        start();
        HashMap<String, String> place = new HashMap<>();
        place.put("toAddress", "Harbour");
        place.put("toLatitude", "22.5");
        place.put("toLongitude", "114.1");
        List<String> heard = new ArrayList<>();
        // The listener records which callback fired, so "[ok]" means success was reported once and
        // neither other callback was called.
        CacheFactory.obtainUseCase(MapUserCase.class).jsonMapInfo(activity, place, new IMapListener() {
            public void onNoInstallMap(String message) { heard.add("none"); }
            public void onJsonMapSuc(String message) { heard.add("ok"); }
            public void onJsonMapFail() { heard.add("fail"); }
        });
        assertEquals("[ok]", heard.toString());

        // The dialog is shown by its window key; idling the main looper runs the posted show
        // before the latest dialog is read.
        UIManager.getInstance().show(CommonUIWindow.ThirdMapDialog, activity);
        ShadowLooper.idleMainLooper();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof ThirdMapDialog);
        ListView list = dialog.findViewById(com.q1.sdk.core.R.id.list_map);
        assertEquals(2, list.getAdapter().getCount());

        // The person picks the first map app listed (Gaode).
        list.getAdapter().getView(0, null, list).findViewById(com.q1.sdk.core.R.id.tv_item_map_name).performClick();
        // The row click starts the chosen map app on the activity. Its route uri carries the place
        // map's values as dlat=22.5, dlon=114.1 and dname=Harbour.
        Intent open = shadowOf(activity).getNextStartedActivity();
        assertNotNull(open);
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertTrue(open.getDataString(), open.getDataString().startsWith("amapuri://route/plan/"));
        assertTrue(open.getDataString().contains("dlat=22.5&dlon=114.1&dname=Harbour"));
    }

    @Test
    public void noMapAppMeansNoDialog() {
        // Nothing is installed here, so even with an empty place map jsonMapInfo must report only
        // onNoInstallMap.
        start();
        List<String> heard = new ArrayList<>();
        CacheFactory.obtainUseCase(MapUserCase.class).jsonMapInfo(activity, new HashMap<String, String>(), new IMapListener() {
            public void onNoInstallMap(String message) { heard.add("none"); }
            public void onJsonMapSuc(String message) { heard.add("ok"); }
            public void onJsonMapFail() { heard.add("fail"); }
        });
        assertEquals("[none]", heard.toString());
    }

    @Test
    public void weChatMiniProgramOpensInWeChat() {
        // With the WeChat package installed, the "q1wx" scheme becomes an intent for that package.
        // programType "2" arrives as the int 2, and programParam "room=7" gains a leading "?".
        install("com.tencent.mm");
        start();
        HashMap<String, String> params = new HashMap<>();
        params.put("programId", "gh_mini");
        params.put("programType", "2");
        params.put("programParam", "room=7");
        Q1PlatformSDK.openSchemeUrl("q1wx", params);

        Intent toWeChat = shadowOf(activity).getNextStartedActivity();
        assertNotNull(toWeChat);
        assertEquals("com.tencent.mm", toWeChat.getPackage());
        assertEquals("gh_mini", toWeChat.getStringExtra("_launch_wxminiprogram_username"));
        assertEquals("?room=7", toWeChat.getStringExtra("_launch_wxminiprogram_path"));
        assertEquals(2, toWeChat.getIntExtra("_launch_wxminiprogram_type", -1));
    }

    @Test
    public void tapTapReviewAndUpdate() {
        start();
        // TapTapHelper is given a client id and token before any TapTap call is made.
        TapTapHelper.init(activity, "tap-client", "tap-token");
        final List<Integer> errors = new ArrayList<>();
        IQ1Callback<Object> callback = new IQ1Callback<Object>() {
            public void onSuccess(Object data) { }
            public void onError(int code, String msg) { errors.add(code); }
        };
        // Without the TapTap app there is nowhere to review, and the update is cancelled.
        assertFalse(Q1PlatformSDK.tapTapOpenReviewInTapTap("2024"));
        // With TapTap missing, the update reports one error, code 5, through onError.
        Q1PlatformSDK.tapTapUpdateGame(callback);
        assertEquals("[5]", errors.toString());

        // The package is installed after start and the next calls already see it, so presence is
        // checked at call time, not once at start.
        install("com.taptap");
        assertTrue(Q1PlatformSDK.tapTapOpenReviewInTapTap("2024"));
        Intent review = shadowOf(activity).getNextStartedActivity();
        assertEquals("taptap://taptap.com/app?app_id=2024&tab_name=review", review.getDataString());
        Q1PlatformSDK.tapTapUpdateGame(callback);
        Intent update = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.taptap", update.getPackage());
        // errors still holds only the earlier code: with TapTap installed the update goes to the
        // app and onError is not called again.
        assertEquals(1, errors.size());
    }

    @Test
    public void pushRegistersAfterGrantAndReportsAliasAndTags() {
        start();
        final List<String> heard = new ArrayList<>();
        // Registering the receiver does not report a registration on its own; onRegister waits for
        // the grant below.
        Q1PushLibrary.init(app);
        Q1PushLibrary.registerCallback(new IPushReceiver() {
            public void onRegister(PushToken token) { heard.add("register:" + token.getToken()); }
            public void onAliasResult(int code, String alias) { heard.add("alias:" + code + ":" + alias); }
            // Tags are copied into a TreeSet so the recorded text has a sorted, fixed order
            // whatever set the library hands over.
            public void onTagsResult(int code, Set<String> tags) { heard.add("tags:" + code + ":" + new java.util.TreeSet<>(tags)); }
        });
        assertTrue(heard.toString(), heard.isEmpty());

        // The grant triggers registration before this call returns. Exactly one onRegister
        // follows, and its token is kept to compare with getRegistrationId.
        Q1PushLibrary.setPolicyGrantResult(true);
        assertEquals(1, heard.size());
        assertTrue(heard.get(0), heard.get(0).startsWith("register:"));
        String id = heard.get(0).substring("register:".length());

        // Each call answers at once through the receiver, in call order, with code 0. A tags
        // result carries the set after the call: [cn, vip] after adding both, [vip] after removing
        // cn.
        Q1PushLibrary.setAlias("player-1");
        Q1PushLibrary.addTags("vip", "cn");
        Q1PushLibrary.deleteTags("cn");
        assertEquals("alias:0:player-1", heard.get(1));
        assertEquals("tags:0:[cn, vip]", heard.get(2));
        assertEquals("tags:0:[vip]", heard.get(3));

        final List<Q1PushToken> tokens = new ArrayList<>();
        // getRegistrationId must hand back the same token onRegister delivered.
        Q1PushLibrary.getRegistrationId(new InnerCallback<Q1PushToken>() {
            public void onSuccess(Q1PushToken result, String msg) { tokens.add(result); }
            public void onFailure(int code, String msg) { }
        });
        assertEquals(id, tokens.get(0).getToken());
    }
}
