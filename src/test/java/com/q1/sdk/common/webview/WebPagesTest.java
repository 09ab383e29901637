/*
 * Starts the game once through GameStart against the stub server and waits until reporting and SDK
 * init have finished. It then runs the page jobs in order on the same game activity. Each job
 * calls a Q1PlatformSDK or launch method, builds the started activity or takes the fragment the
 * SDK attached, and checks the url its WebView loaded. The last job drives the JavaScript bridge
 * through the interface registered on the WebView. Because the jobs share one running program,
 * each must consume the intents it caused and close its fragments before the next one runs.
 */
package com.q1.sdk.common.webview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import com.DRALATIA.Activity.GameStart;
import com.q1.sdk.Q1PlatformSDK;
import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.entity.SdkConfigInner;
import com.q1.sdk.common.exception.GameErrorEnum;
import com.q1.sdk.common.exception.IExceptionListener;
import com.q1.sdk.common.exception.Q1ExceptionManager;
import com.q1.sdk.common.exception.UnknownEnum;
import com.q1.sdk.common.helper.X5SdkHelper;
import com.q1.sdk.common.report.ReportManager;
import com.q1.sdk.common.repository.ContextRepository;
import com.q1.sdk.common.repository.GameConfigRepository;
import com.q1.sdk.core.R;
import com.q1.sdk.entity.OpenH5Entity;
import com.q1.stub.server.StubServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The web pages a game opens through Q1PlatformSDK, each loading a page the stub server serves,
 * and the JavaScript bridge between a page and native code, from the game's activity. The
 * program is started once, as a person starts it, and the jobs share it in one test (own
 * sandbox: the SDK keeps its state in statics, and each test method gets a new Application).
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.q1.sdk.sandbox.webpages")
public class WebPagesTest {
    /**
     * The activity the SDK runs in, taken from ContextRepository; every started intent is read
     * from its shadow.
     */
    private Activity game;
    /**
     * The stub page every job loads, under the stub server's base url.
     */
    private String page;

    /**
     * Runs after the test whether it passed or not, giving back the port startBackEndOnFreePort
     * took.
     */
    @After
    public void giveBackStubPort() {
        GameStart.restoreStubPort();
    }

    @Test
    public void pagesOpenFromTheGame() throws Exception {
        ShadowLog.stream = System.out;
        GameStart.startBackEndOnFreePort();
        // Starts the game with "agree" and waits until both ReportManager and GameStart report
        // init done before any page call.
        GameStart.run("agree", () -> ReportManager.getInstance().inited && GameStart.initFinished(), 60);
        page = StubServer.baseUrl() + "/pages/help.html";
        game = CacheFactory.obtainRepository(ContextRepository.class).getActivity();
        // getNextStartedActivity pops intents in order, so an intent a job left unread would be
        // what the next job's started() checks.
        openH5UrlShowsThePageInEveryForm();
        openLinkShowsThePageInEveryForm();
        webAndPrivacyActivitiesLoadTheStubPage();
        h5GamesOpenShowHideAndHearTheGame();
        schemeUrlChecksItsParams();
        bridgeMessageReachesNativeAndItsAnswerThePage();
    }

    /** Builds the activity the game's call started, after checking which one it is. */
    private <T extends Activity> T started(Class<T> type) {
        // Idling first runs any posted start before the next started intent is taken.
        ShadowLooper.idleMainLooper();
        Intent intent = shadowOf(game).getNextStartedActivity();
        assertNotNull("nothing started", intent);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // The activity is built from the captured intent, so its onCreate sees the extras the SDK
        // put in.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /**
     * Idles first so a load posted to the main looper has happened before the last loaded url is
     * read.
     */
    private static String loaded(WebView webView) {
        ShadowLooper.idleMainLooper();
        return shadowOf(webView).getLastLoadedUrl();
    }

    /**
     * Takes the WebView of the fragment the SDK attached, then closes the fragment so the next
     * fragment call starts with none open.
     */
    private WebView fragmentPage() {
        ShadowLooper.idleMainLooper();
        H5WebViewFragment fragment = H5FragmentHelper.getInstance().mWebFragment;
        assertTrue(fragment.isAdded());
        WebView webView = fragment.mWebView;
        H5FragmentHelper.getInstance().closeH5Fragment();
        ShadowLooper.idleMainLooper();
        return webView;
    }

    private void openH5UrlShowsThePageInEveryForm() {
        // openH5Url with only a url, or with mode 1, starts H5WebViewActivity. The OpenH5Entity
        // form, the (false, 2) form and mode 0 all use the fragment instead.
        assertEquals(page, loaded(startedH5(() -> Q1PlatformSDK.openH5Url(page))));
        assertEquals(page, loaded(startedH5(() -> Q1PlatformSDK.openH5Url(page, 1))));
        Q1PlatformSDK.openH5Url(page, new OpenH5Entity());
        assertEquals(page, loaded(fragmentPage()));
        // The (true, 2, 1) form starts the activity with its rl_bar view GONE.
        Q1PlatformSDK.openH5Url(page, true, 2, 1);
        H5WebViewActivity fullScreen = started(H5WebViewActivity.class);
        assertEquals(page, loaded(fullScreen.mWebView));
        assertEquals(View.GONE, fullScreen.findViewById(R.id.rl_bar).getVisibility());
        Q1PlatformSDK.openH5Url(page, false, 2);
        assertEquals(page, loaded(fragmentPage()));
        Q1PlatformSDK.openH5Url(page, 0);
        assertEquals(page, loaded(fragmentPage()));
    }

    private WebView startedH5(Runnable call) {
        call.run();
        return started(H5WebViewActivity.class).mWebView;
    }

    private void openLinkShowsThePageInEveryForm() {
        // openLink with true starts H5WebViewActivity and with false GamesWebActivity. After the
        // config below sets mWebLoadingType 1 and X5 is initialised, the true form starts
        // X5WebActivity instead.
        Q1PlatformSDK.openLink(page, true);
        assertEquals(page, loaded(started(H5WebViewActivity.class).mWebView));
        Q1PlatformSDK.openLink(page, false, 2);
        assertEquals(page, loaded(started(GamesWebActivity.class).mWebView));
        Q1PlatformSDK.openLink(page, false, true, 2, 0);
        assertEquals(page, loaded(started(GamesWebActivity.class).mWebView));
        SdkConfigInner config = new SdkConfigInner();
        config.mWebLoadingType = 1;
        // The config stays set for the rest of the shared run, so every later job runs with
        // loading type 1.
        CacheFactory.obtainRepository(GameConfigRepository.class).setSdkConfig(config);
        X5SdkHelper.initX5SDK();
        ShadowLooper.idleMainLooper();
        Q1PlatformSDK.openLink(page, true, 2);
        assertEquals(page, loaded(started(X5WebActivity.class).mWebView));
    }

    private void webAndPrivacyActivitiesLoadTheStubPage() {
        // Both activities can be launched directly with the game as context, without going through
        // Q1PlatformSDK.
        WebActivity.launch(game, page, true, 2);
        assertEquals(page, loaded(started(WebActivity.class).mWebView));
        PrivacyPolicyWebActivity.launch(game, page, true, 2);
        assertEquals(page, loaded(started(PrivacyPolicyWebActivity.class).mWebView));
    }

    private void h5GamesOpenShowHideAndHearTheGame() {
        // openH5Games with an activity attaches the GamesWebFragment kept in
        // Q1PlatformSDK.webFragment; hide and show toggle that same fragment.
        Q1PlatformSDK.openH5Games(game, page, null);
        ShadowLooper.idleMainLooper();
        GamesWebFragment fragment = Q1PlatformSDK.webFragment;
        assertEquals(page, loaded(fragment.mWebView));
        Q1PlatformSDK.hideH5Games(game);
        ShadowLooper.idleMainLooper();
        assertTrue(fragment.isHidden());
        Q1PlatformSDK.showH5Games(game);
        ShadowLooper.idleMainLooper();
        assertFalse(fragment.isHidden());
        // The form with true opens the fragment already hidden.
        Q1PlatformSDK.openH5Games(game, page, true, null);
        ShadowLooper.idleMainLooper();
        assertTrue(Q1PlatformSDK.webFragment.isHidden());

        // Without an activity argument, openH5Games starts GamesWebActivity instead of attaching a
        // fragment.
        Q1PlatformSDK.openH5Games(page, 2, 1, null);
        GamesWebActivity games = started(GamesWebActivity.class);
        assertEquals(page, loaded(games.mWebView));
        // h5GameTriggerEvent reaches the page as a javascript: url that calls triggerEvent with
        // both strings quoted.
        Q1PlatformSDK.h5GameTriggerEvent("gift", "ok");
        assertEquals("javascript:triggerEvent('gift','ok')", loaded(games.mWebView));
    }

    private void schemeUrlChecksItsParams() {
        List<String> devErrors = new ArrayList<>();
        // The SDK's listener is saved so it can be put back after a recorder has collected the
        // game dev errors.
        IExceptionListener sdkListener = Q1ExceptionManager.getInstance().getExceptionListener();
        Q1ExceptionManager.getInstance().setExceptionListener(new IExceptionListener() {
            @Override public void onSdkDevException(String message) { }
            @Override public void onSdkInvokeTimeException(String message) { }
            @Override public void onGameDevException(GameErrorEnum error, String message) { devErrors.add(message); }
            @Override public void onSdkUnknownException(UnknownEnum error, String message) { }
            @Override public void onSdkConfigException() { }
            @Override public void onSdkContextException() { }
        });
        // Three calls give two errors: one for the unknown "q1tt" scheme, one for programParam
        // "nokey", which has no "=". The call with "a=1" reports nothing.
        Q1PlatformSDK.openSchemeUrl("q1tt", new HashMap<String, String>());
        HashMap<String, String> badParam = new HashMap<>();
        badParam.put("programId", "gh_1");
        badParam.put("programParam", "nokey");
        Q1PlatformSDK.openSchemeUrl("q1wx", badParam);
        HashMap<String, String> good = new HashMap<>();
        good.put("programId", "gh_1");
        good.put("programParam", "a=1");
        Q1PlatformSDK.openSchemeUrl("q1wx", good);
        ShadowLooper.idleMainLooper();
        assertEquals(2, devErrors.size());
        assertTrue(devErrors.get(0).contains("q1tt"));
        assertTrue(devErrors.get(1).contains("programParam"));
        Q1ExceptionManager.getInstance().setExceptionListener(sdkListener);
    }

    private void bridgeMessageReachesNativeAndItsAnswerThePage() {
        Q1PlatformSDK.openH5Url(page);
        H5WebViewActivity activity = started(H5WebViewActivity.class);
        // Messages are sent the way page script would send them, through the interface object
        // registered on the WebView.
        WVJBWebViewClient.BridgeInterface bridge = (WVJBWebViewClient.BridgeInterface)
                shadowOf(activity.mWebView).getJavascriptInterface(WVJBWebViewClient.INTERFACE);

        // Without data, triggerNativeEvent evaluates nothing back and leaves the activity open.
        bridge.send("{\"handlerName\":\"triggerNativeEvent\",\"callbackId\":\"js_0\"}");
        ShadowLooper.idleMainLooper();
        assertNull(shadowOf(activity.mWebView).getLastEvaluatedJavascript());
        assertFalse(activity.isFinishing());

        // With eventName and msg, the handler answers through _handleMessageFromNative with
        // responseId js_1 and finishes the activity.
        bridge.send("{\"handlerName\":\"triggerNativeEvent\",\"callbackId\":\"js_1\","
                + "\"data\":{\"eventName\":\"submit\",\"msg\":\"done\"}}");
        ShadowLooper.idleMainLooper();
        String answer = shadowOf(activity.mWebView).getLastEvaluatedJavascript();
        assertTrue(answer, answer.startsWith("WebViewJavascriptBridge._handleMessageFromNative("));
        assertTrue(answer, answer.contains("\"responseId\":\"js_1\""));
        assertTrue(answer, answer.contains("done"));
        assertTrue(activity.isFinishing());

        // Once the page has loaded, a page of another origin in the same view reaches no handler.
        Q1PlatformSDK.openH5Url(page);
        activity = started(H5WebViewActivity.class);
        bridge = (WVJBWebViewClient.BridgeInterface)
                shadowOf(activity.mWebView).getJavascriptInterface(WVJBWebViewClient.INTERFACE);
        // onPageFinished is called by hand with the stub url, marking the page loaded under that
        // origin before the view moves to localhost:1.
        activity.webViewClient.onPageFinished(activity.mWebView, loaded(activity.mWebView));
        activity.mWebView.loadUrl("http://localhost:1/elsewhere.html");
        bridge.send("{\"handlerName\":\"triggerNativeEvent\",\"callbackId\":\"js_2\","
                + "\"data\":{\"eventName\":\"submit\",\"msg\":\"done\"}}");
        ShadowLooper.idleMainLooper();
        answer = shadowOf(activity.mWebView).getLastEvaluatedJavascript();
        // String.valueOf covers a null answer; the js_2 message must get no answer and must not
        // finish the activity.
        assertFalse(String.valueOf(answer), String.valueOf(answer).contains("js_2"));
        assertFalse(activity.isFinishing());
    }
}
