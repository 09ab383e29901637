/*
 * Walks the phone binding calls of Q1SdkOpenApi in order against the stub back end. The steps are
 * a query with nobody signed in, a query after login, a refused malformed number, a captcha
 * request, a bind with a wrong code, a bind with the code the stub sent, and a final query. Each
 * call reports through a Result, and await waits on done() for the calls that make requests.
 */
package com.q1.sdk;

import static com.q1.sdk.channel.ChannelTestSupport.await;
import static com.q1.sdk.channel.ChannelTestSupport.game;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.q1.sdk.callback.IQ1Callback;
import com.q1.sdk.channel.ChannelTestSupport;
import com.q1.sdk.entity.QueryPhoneModel;
import com.q1.sdk.plugin.data.UserData;
import com.q1.stub.server.UserRoutes;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Phone binding of the signed-in account through Q1SdkOpenApi. */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.q1.sdk.sandbox.phone")
public class Q1SdkOpenApiTest {

    static class Result<T> implements IQ1Callback<T> {
        T data;
        Integer error;

        @Override public void onSuccess(T data) { this.data = data; }
        @Override public void onError(int code, String msg) { error = code; }

        /**
         * True once either callback has run; error is an Integer, so a code of 0 is not mistaken
         * for no error.
         */
        boolean done() {
            return data != null || error != null;
        }
    }

    @Test
    public void captchaBindAndQueryForTheSignedInAccount() throws Exception {
        ChannelTestSupport.start();
        assertTrue(Q1SdkOpenApi.isInit);

        // nobody signed in yet
        Result<QueryPhoneModel> anonymous = new Result<>();
        Q1SdkOpenApi.queryBindingPhone(anonymous);
        // Answered at once without a session, so no await is needed before reading the error.
        assertEquals(Integer.valueOf(-2), anonymous.error);

        Q1PlatformSDK.login();
        // Waits until the game's login callback reported code 0 before using the session.
        await(() -> game.events.contains("login 0"));
        Result<QueryPhoneModel> before = new Result<>();
        Q1SdkOpenApi.queryBindingPhone(before);
        assertEquals(0, before.data.getIsbindphone());

        // a malformed number is refused before any request
        Result<Object> malformed = new Result<>();
        Q1SdkOpenApi.requestCaptchaForBinding("1380013800", malformed);
        // The ten-digit number fails checkPhone, as does the empty string, so no captcha request
        // is made.
        assertFalse(Q1SdkOpenApi.checkPhone("1380013800"));
        assertFalse(Q1SdkOpenApi.checkPhone(""));
        // The stub's captcha route saw nothing from the malformed attempt.
        assertTrue(ChannelTestSupport.server.received("captchas/action/send").isEmpty());

        Result<Object> captcha = new Result<>();
        Q1SdkOpenApi.requestCaptchaForBinding("13800138000", captcha);
        await(captcha::done);
        assertNull(captcha.error);
        // Reads the code the stub server issued for this session, so the test can bind with it.
        String sent = UserRoutes.sentCaptcha(UserData.getInstance().getSessionOrEmpty());
        assertNotNull(sent);

        Result<QueryPhoneModel> wrong = new Result<>();
        // Picks a six-digit code that cannot equal the one sent.
        Q1SdkOpenApi.bindPhoneAndQuery("13800138000", "000000".equals(sent) ? "111111" : "000000", wrong);
        await(wrong::done);
        assertNotNull(wrong.error);

        Result<QueryPhoneModel> bound = new Result<>();
        Q1SdkOpenApi.bindPhoneAndQuery("13800138000", sent, bound);
        await(bound::done);
        assertNull(bound.error);
        // The bind answer already holds the new state: -1 as isbindphone, and the number masked to
        // its first 3 and last 4 digits.
        assertEquals(-1, bound.data.getIsbindphone());
        assertEquals("138****8000", bound.data.getMaskphone());

        Result<QueryPhoneModel> after = new Result<>();
        Q1SdkOpenApi.queryBindingPhone(after);
        assertEquals(-1, after.data.getIsbindphone());
    }
}
