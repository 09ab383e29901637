/*
 * Returns Q1InitProvider.context as an Application; the cast throws if it is any other Context.
 */
package com.q1.sdk.apm.utils;

import android.app.Application;

import com.q1.sdk.apm.base.Q1InitProvider;

public class Utils {

    public static Application getApp() {
        return (Application) Q1InitProvider.context;
    }
}
