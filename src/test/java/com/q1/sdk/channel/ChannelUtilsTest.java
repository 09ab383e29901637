/*
 * Checks how ChannelUtils.transformPayParams maps the game's PayParams onto the channel's, reusing
 * one object so later calls keep earlier fields.
 */
package com.q1.sdk.channel;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.q1.sdk.entity.PayParams;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The rules by which the game's pay parameters become the channel's. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ChannelUtilsTest {

    @Test
    public void orderItemFillsWhatTheGameLeftOut() {
        PayParams params = new PayParams();
        // The orderItem fields are separated by stars: the first gives the id, the fourth the name
        // and the third the count, so 5 replaces buyNum 2.
        params.orderItem = "p1*x*5*Gem";
        params.buyNum = 2;
        com.u8.sdk.PayParams u8 = ChannelUtils.transformPayParams(params);
        assertEquals("p1", u8.getProductId());
        assertEquals("Gem", u8.getProductName());
        assertEquals(5, u8.getBuyNum());

        params.productId = "p2";
        params.productName = "Coin";
        // The game's own id and name are kept over "p1", and the orderItem count 0 leaves buyNum 2
        // in place.
        params.orderItem = "p1*x*0";
        u8 = ChannelUtils.transformPayParams(params);
        assertEquals("p2", u8.getProductId());
        assertEquals("Coin", u8.getProductName());
        assertEquals(2, u8.getBuyNum());
    }

    @Test
    public void moneyMustBeAWholeNumberAndPayloadWinsOverExtension() {
        PayParams params = new PayParams();
        // "6.00" is not a whole number, so the price is 0; serverId 7 becomes "7", and with no
        // payload the extension passes through.
        params.money = "6.00";
        params.extension = "ext";
        params.serverId = 7;
        com.u8.sdk.PayParams u8 = ChannelUtils.transformPayParams(params);
        assertEquals(0, u8.getPrice());
        assertEquals("ext", u8.getExtension());
        assertEquals("7", u8.getServerId());

        params.money = "30";
        // A payload, once set, takes the place of "ext" as the extension.
        params.developerPayload = "payload";
        u8 = ChannelUtils.transformPayParams(params);
        assertEquals(30, u8.getPrice());
        assertEquals("payload", u8.getExtension());
    }
}
