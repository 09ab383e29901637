package com.q1.sdk.apm.utils;

import android.content.Context;
import android.telephony.TelephonyManager;

import com.q1.sdk.apm.base.Q1InitProvider;

public class PhoneUtils {

    /** Not read: device ids need a permission a game does not hold; always "". */
    public static Object getIMEI() {
        return "";
    }

    /** The SIM's operator code (MCC+MNC), "" without a SIM. */
    public static Object getSimOperatorByMnc() {
        TelephonyManager tm = (TelephonyManager) Q1InitProvider.context.getSystemService(Context.TELEPHONY_SERVICE);
        String operator = tm == null ? null : tm.getSimOperator();
        return operator == null ? "" : operator;
    }
}
