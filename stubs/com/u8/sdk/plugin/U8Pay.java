/* Stand-in for the U8 framework: gets an order from the U8 server, then hands the payment to the pay plugin (meta-data U8_PAY_PLUGIN). */
package com.u8.sdk.plugin;

import com.u8.sdk.IPay;
import com.u8.sdk.PayParams;
import com.u8.sdk.U8SDK;

public class U8Pay {
    private static U8Pay instance;
    private IPay payPlugin;

    public static synchronized U8Pay getInstance() {
        if (instance == null) {
            instance = new U8Pay();
        }
        return instance;
    }

    public void init() {
        payPlugin = (IPay) U8SDK.getInstance().newPlugin("U8_PAY_PLUGIN");
    }

    public void pay(final PayParams params) {
        if (payPlugin == null) {
            U8SDK.getInstance().onResult(11, "pay fail: no pay plugin");
            return;
        }
        if (!U8SDK.getInstance().isGetOrder()) {
            payPlugin.pay(params);
            return;
        }
        U8SDK.getInstance().requestOrder(params, new U8SDK.OrderCallback() {
            @Override
            public void onOrder(String orderID, String extension) {
                params.setOrderID(orderID);
                params.setExtension(extension);
                payPlugin.pay(params);
            }

            @Override
            public void onFailed(String msg) {
                U8SDK.getInstance().onResult(11, "pay fail: " + msg);
            }
        });
    }
}
