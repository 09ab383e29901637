package com.DRALATIA.Activity;

import android.app.Application;
import android.util.Log;

/**
 * The application part used when no plugin supplies one: the game needs nothing more at create
 * and terminate.
 */
public class SimpleApplication implements IYZApplication {
    @Override
    public void onProxyCreate(Application application) {
        Log.d("YZTag", "SimpleApplication onProxyCreate");
    }

    @Override
    public void onProxyTerminate(Application application) {
        Log.d("YZTag", "SimpleApplication onProxyTerminate");
    }
}
