package com.q1.sdk.apm.network.check;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;

import com.q1.sdk.apm.base.Q1InitProvider;

/**
 * Whether a network check can run: there is a target and the device is connected.
 */
public class ExecConditionsChecker {

    public static boolean isNetCheckExecutable(String target) {
        if (TextUtils.isEmpty(target) || Q1InitProvider.context == null) {
            return false;
        }
        ConnectivityManager cm = (ConnectivityManager) Q1InitProvider.context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
