package com.DRALATIA.Activity;

import android.app.Application;

/**
 * The part of the application that a plugin may supply: YZApplication hands it its create and
 * terminate.
 */
public interface IYZApplication {
    void onProxyCreate(Application application);

    void onProxyTerminate(Application application);
}
