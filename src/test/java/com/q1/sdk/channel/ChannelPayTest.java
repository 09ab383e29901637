package com.q1.sdk.channel;

import static com.q1.sdk.channel.ChannelTestSupport.await;
import static com.q1.sdk.channel.ChannelTestSupport.game;
import static com.q1.sdk.channel.ChannelTestSupport.server;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.q1.sdk.Q1PlatformSDK;
import com.q1.sdk.entity.PayParams;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Pay through Q1PlatformSDK in the channel build: an order on the (stub) U8 server, billing that never takes money. */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.q1.sdk.channel.sandbox.pay")
public class ChannelPayTest {

    private static PayParams gems() {
        PayParams params = new PayParams();
        params.orderItem = "gem60*x*1*60 gems";
        params.money = "6";
        params.roleId = "r1";
        params.serverId = 3;
        params.developerPayload = "cp-order-1";
        return params;
    }

    @Test
    public void unpaidCancelledAndRefusedOrdersReachTheGame() throws Exception {
        ChannelTestSupport.start();
        Q1PlatformSDK.login();
        await(() -> game.events.contains("login 0"));

        // an order is created, the channel's billing ends unpaid: the game hears 1001
        Q1PlatformSDK.pay(gems());
        await(() -> game.payment != null);
        assertEquals(1001, game.payment.getResult());
        assertEquals(1, server.received("/u8/pay/getOrderID").size());
        String order = server.received("/u8/pay/getOrderID").get(0).bodyText();
        assertTrue(order, order.contains("productID=gem60"));
        assertTrue(order, order.contains("money=6"));
        assertTrue(order, order.contains("extension=cp-order-1"));

        // the person cancels in the channel's billing
        game.payment = null;
        System.setProperty("weltania.pay", "cancel");
        try {
            Q1PlatformSDK.pay(gems());
            await(() -> game.payment != null);
        } finally {
            System.clearProperty("weltania.pay");
        }
        assertEquals(1001, game.payment.getResult());

        // a money value that is not a whole number gives no amount: the order is refused, a pay error
        game.payment = null;
        PayParams params = gems();
        params.money = "6.00";
        Q1PlatformSDK.pay(params);
        await(() -> game.payment != null);
        assertEquals(1002, game.payment.getResult());
    }
}
