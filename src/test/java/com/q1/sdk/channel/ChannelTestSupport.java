package com.q1.sdk.channel;

import android.app.Activity;

import com.DRALATIA.Activity.GameStart;
import com.DRALATIA.Activity.MainActivity;
import com.q1.sdk.callback.DefaultCallback;
import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.repository.ContextRepository;
import com.q1.sdk.entity.AuthResult;
import com.q1.sdk.entity.LoginResult;
import com.q1.sdk.entity.PaymentResult;
import com.q1.sdk.plugin.callback.CallbackManager;
import com.q1.stub.server.StubServer;

import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * The channel build started as the program starts (the manifest's application, the launcher, the
 * person agreeing to the privacy policy, then the game's main activity opening), with the stub
 * server as the back end and the U8 server, and a game Q1Callback that records what reaches it.
 * The SDK keeps its state in statics: each test class that starts it runs in its own sandbox
 * (@Config(instrumentedPackages = "...sandbox.<name>")) with one test method.
 */
public class ChannelTestSupport {
    public static class GameCallback extends DefaultCallback {
        public final List<String> events = new ArrayList<>();
        public LoginResult login;
        public AuthResult auth;
        public PaymentResult payment;

        @Override public void onInit(int resultCode, String msg) { events.add("init " + resultCode); }
        @Override public void onLoginCallback(LoginResult result) { events.add("login " + result.getResult()); login = result; }
        @Override public void onAuthCallback(AuthResult result) { events.add("auth " + result.getIdAuth()); auth = result; }
        @Override public void onPaymentCallback(PaymentResult result) { events.add("pay " + result.getResult()); payment = result; }
        @Override public void onSwitchAccountCallback() { events.add("switch"); }
        @Override public void onResult(int resultCode, String reason) { events.add("result " + resultCode); }
    }

    public static Activity activity;
    public static GameCallback game;
    public static StubServer server;

    public static void start() throws Exception {
        server = GameStart.startBackEndOnFreePort();
        game = new GameCallback();
        CallbackManager.getInstance().registerCallback(game);
        // the channel starts with the game's main activity, which the launcher opens after agreement
        GameStart.run("agree", () -> game.events.contains("init 1"), 30);
        activity = CacheFactory.obtainRepository(ContextRepository.class).getActivity();
        if (!game.events.contains("init 1") || !(activity instanceof MainActivity)) {
            throw new AssertionError("the channel did not start: " + game.events);
        }
    }

    public static void await(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        ShadowLooper.idleMainLooper();
    }
}
