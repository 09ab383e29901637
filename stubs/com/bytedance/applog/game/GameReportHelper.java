/* Stand-in for the Toutiao (Bytedance) AppLog SDK's game events, which no registry here serves: hands each event to AppLog. */
package com.bytedance.applog.game;

import com.bytedance.applog.AppLog;

public class GameReportHelper {
    public static void onEventRegister(String method, boolean isSuccess) {
        AppLog.onEventV3("register", method + "," + isSuccess);
    }

    public static void onEventLogin(String method, boolean isSuccess) {
        AppLog.onEventV3("login", method + "," + isSuccess);
    }

    public static void onEventPurchase(String contentType, String contentName, String contentId, int contentNumber,
                                       String paymentChannel, String currency, boolean isSuccess, int currencyAmount) {
        AppLog.onEventV3("purchase", currency + currencyAmount + "," + isSuccess);
    }
}
