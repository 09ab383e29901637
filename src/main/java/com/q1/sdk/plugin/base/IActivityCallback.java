/*
 * Mirrors an activity's lifecycle callbacks one to one, so an implementer hears of each step with
 * the arguments that the activity received.
 */
package com.q1.sdk.plugin.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

/**
 * The game activity's lifecycle as PluginManager hands it on to the SDK and channel modules.
 */
public interface IActivityCallback {
    /**
     * This is the only method given the activity, and it runs before onCreate, so an implementer
     * that needs the activity later must keep it from here.
     */
    void attachBaseContext(Activity activity, Context newBase);

    void onCreate(Bundle savedInstanceState);

    void onStart();

    void onRestart();

    void onResume();

    void onPause();

    void onStop();

    void onDestroy();

    void onNewIntent(Intent intent);

    void onActivityResult(int requestCode, int resultCode, Intent data);

    /**
     * The arrays follow Android's rule: grantResults[i] answers permissions[i].
     */
    void onRequestPermissionResult(int requestCode, String[] permissions, int[] grantResults);

    void onConfigurationChanged(Configuration newConfig);

    void onWindowFocusChanged(boolean hasFocus);

    void onBackPressed();
}
