/*
 * Converts the SDK's PayParams into U8's PayParams. Most fields copy across; buy count, product ID
 * and product name fall back to fields of the "*"-separated orderItem string, price is parsed with
 * parseInt's 0 default, and the extension prefers developerPayload. A null input yields an
 * unfilled U8 object rather than an exception.
 */
package com.q1.sdk.channel;

import android.text.TextUtils;

import com.q1.sdk.entity.PayParams;
import com.q1.sdk.plugin.utils.SDKLogUtils;

public class ChannelUtils {
    public static com.u8.sdk.PayParams transformPayParams(PayParams params) {
        com.u8.sdk.PayParams mPayParams = new com.u8.sdk.PayParams();
        if (params == null) {
            SDKLogUtils.e("transformPayParams failed, params is null.");
            // Returning early also keeps the helpers below from reading a null params, which they
            // do not check.
            return mPayParams;
        }
        mPayParams.setBuyNum(getBuyNum(params));
        // money is a string; a value like "6.5" or "" becomes 0 through parseInt.
        mPayParams.setPrice(parseInt(params.money));
        mPayParams.setProductId(getProductId(params));
        mPayParams.setProductName(getProductName(params));
        mPayParams.setOrderID(params.orderNo);
        mPayParams.setRoleId(params.roleId);
        mPayParams.setRoleLevel(params.roleLevel);
        mPayParams.setRoleName(params.roleName);
        mPayParams.setServerId(String.valueOf(params.serverId));
        mPayParams.setServerName(params.serverName);
        // developerPayload takes precedence, otherwise extension (empty if null)
        String u8extension = "";
        if (!TextUtils.isEmpty(params.developerPayload)) {
            u8extension = params.developerPayload;
        } else {
            if (params.extension != null) {
                u8extension = params.extension;
            }
        }
        mPayParams.setExtension(u8extension);
        SDKLogUtils.i("transformPayParams developerPayload is " + params.developerPayload);
        SDKLogUtils.i("transformPayParams extension is " + params.extension);
        mPayParams.setPayNotifyUrl(params.notifyurl);
        mPayParams.setVip(params.vip);
        mPayParams.setProductDesc(params.productDesc);
        mPayParams.setCoinNum(params.coinNum);
        return mPayParams;
    }

    public static int getBuyNum(PayParams params) {
        // Example: orderItem "p1*x*3*Gold" gives field 2 = "3", so 3 is used; a missing,
        // non-numeric or non-positive field falls back to params.buyNum.
        int buyNum = parseInt(getItem(params.orderItem, 2));
        if (buyNum > 0) {
            return buyNum;
        }
        return params.buyNum;
    }

    public static int parseInt(String num) {
        if (TextUtils.isEmpty(num)) {
            return 0;
        }
        try {
            return Integer.parseInt(num);
        } catch (Exception e) {
            return 0;
        }
    }

    public static String getProductId(PayParams params) {
        if (!TextUtils.isEmpty(params.productId)) {
            return params.productId;
        }
        return getItem(params.orderItem, 0);
    }

    public static String getProductName(PayParams params) {
        if (!TextUtils.isEmpty(params.productName)) {
            return params.productName;
        }
        return getItem(params.orderItem, 3);
    }

    // orderItem holds "*"-separated fields; returns the field at index, or "" if absent
    public static String getItem(String orderItem, int index) {
        if (TextUtils.isEmpty(orderItem)) {
            SDKLogUtils.w("orderItem is null.");
            return "";
        }
        // The regex escapes "*" since split takes a pattern; trailing empty fields are dropped, so
        // "a*b**" has length 2.
        String[] arr = orderItem.split("\\*");
        if (arr != null && arr.length > index) {
            SDKLogUtils.i("find order item suc , item = " + arr[index]);
            return arr[index];
        }
        SDKLogUtils.w("find order item failed .");
        return "";
    }
}
