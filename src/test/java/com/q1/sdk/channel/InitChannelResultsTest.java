/*
 * Feeds channel result codes into InitChannel's listener and records, through a callback
 * registered with CallbackManager, the payment codes and auth results the game receives.
 */
package com.q1.sdk.channel;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.q1.sdk.callback.DefaultCallback;
import com.q1.sdk.entity.AuthResult;
import com.q1.sdk.entity.PaymentResult;
import com.q1.sdk.entity.UserInfo;
import com.q1.sdk.plugin.callback.CallbackManager;
import com.q1.sdk.plugin.data.UserData;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/** How the channel's result codes reach the game as Q1 results. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class InitChannelResultsTest {
    private final List<Integer> payments = new ArrayList<>();
    private final List<AuthResult> auths = new ArrayList<>();
    private final InitChannel channel = new InitChannel();

    @Before
    public void setUp() {
        // The assertions follow the listener calls with no looper idling, so each result must
        // reach this callback during the call itself.
        CallbackManager.getInstance().registerCallback(new DefaultCallback() {
            @Override public void onPaymentCallback(PaymentResult result) { payments.add(result.getResult()); }
            @Override public void onAuthCallback(AuthResult result) { auths.add(result); }
        });
        // A fresh UserInfo means the real-name fields read at the end come only from this test's
        // calls.
        UserData.getInstance().setUserInfo(new UserInfo());
    }

    @Test
    public void payCodesMapToTheGamesResults() {
        channel.listener.onPayResult(10, "ok");
        channel.listener.onPayResult(33, "cancel");
        channel.listener.onPayResult(11, "fail");
        channel.listener.onPayResult(34, "unknown");
        channel.listener.onPayResult(99, "other");
        // 10 maps to 0, 33 to 1001, 11 to 1002, 34 passes through unchanged, and an unknown code
        // such as 99 gives -1.
        assertEquals(List.of(0, 1001, 1002, 34, -1), payments);
    }

    @Test
    public void ageAnswerGivesIdAuth() {
        // Code 27 with age "17" yields idAuth 2 and age 17, code 29 yields idAuth 1, and a
        // non-numeric answer yields idAuth 0 with age 0.
        channel.listener.onResult(27, "17");
        channel.listener.onResult(29, "18");
        channel.listener.onResult(29, "not a number");
        assertEquals(2, auths.get(0).getIdAuth());
        assertEquals(17, auths.get(0).getAge());
        assertEquals(1, auths.get(1).getIdAuth());
        assertEquals(0, auths.get(2).getIdAuth());
        assertEquals(0, auths.get(2).getAge());
        // The same answers also update the shared UserData singleton's user.
        assertEquals(0, UserData.getInstance().getUserInfo().getNoneKid());
        assertEquals(1, UserData.getInstance().getUserInfo().getReadNameStatus());
    }
}
