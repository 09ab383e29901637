/*
 * Passes each lifecycle and system callback of the activity to Q1PlatformSDK, always after the
 * framework's own handling, and logs the SDK's init and config results through the callback it
 * registers. The activity also owns one PhotoTool, which onCreate creates with a listener that
 * only logs. After the SDK has seen an activity result, the PhotoTool gets it too.
 * attachBaseContext gives the SDK the new base context before onCreate runs. onCreate registers
 * the activity and its callback with setMainActivity, and only then calls the SDK's onCreate.
 */
package com.DRALATIA.Activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;

import com.q1.sdk.Q1PlatformSDK;
import com.q1.sdk.callback.DefaultCallback;
import com.q1.sdk.callback.Q1Callback;

/**
 * Stands in for the game's own activity (no game engine here): it hands its lifecycle to the SDK
 * the way a game is meant to, and logs the SDK's results. Its PhotoTool is the game's way to a photo.
 */
public class MainActivity extends Activity {

    /**
     * Given to the SDK in onCreate through setMainActivity; only the init and config results are
     * overridden here, and both are just logged.
     */
    private final Q1Callback mQ1Callback = new DefaultCallback() {
        @Override
        public void onInit(int resultCode, String msg) {
            Log.d("YZTag", "MainActivity onInit resultCode:" + resultCode + ", msg:" + msg);
        }

        @Override
        public void onGetConfigCallback(boolean result) {
            Log.d("YZTag", "MainActivity onGetConfigCallback result:" + result);
        }
    };

    /**
     * Built with the activity, so getPhotoTool never returns null, but Create is called on it only
     * in onCreate.
     */
    private final PhotoTool mPhotoTool = new PhotoTool();

    public PhotoTool getPhotoTool() {
        return mPhotoTool;
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(newBase);
        // Runs after super, so the activity's own base context is attached before the SDK receives
        // it.
        Q1PlatformSDK.attachBaseContext(this, newBase);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The activity and callback are registered before the SDK's onCreate is called, keeping
        // the order a game follows.
        Q1PlatformSDK.setMainActivity(this, mQ1Callback);
        Q1PlatformSDK.onCreate(savedInstanceState);
        mPhotoTool.Create(this, new PhotoTool.PhotoListener() {
            @Override
            public void OnResult(int result, int requestCode, String path) {
                Log.d("YZTag", "MainActivity photo result:" + result + ", requestCode:" + requestCode + ", path:" + path);
            }
        });
        Log.d("YZTag", "MainActivity onCreate");
    }

    @Override
    protected void onStart() {
        super.onStart();
        Q1PlatformSDK.onStart();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        Q1PlatformSDK.onRestart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        Q1PlatformSDK.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        Q1PlatformSDK.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        Q1PlatformSDK.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Q1PlatformSDK.onDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Q1PlatformSDK.onNewIntent(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Q1PlatformSDK.onActivityResult(requestCode, resultCode, data);
        // The SDK and the photo tool both get every result, whatever its requestCode; any
        // filtering happens inside them.
        mPhotoTool.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        Q1PlatformSDK.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        Q1PlatformSDK.onConfigurationChanged(newConfig);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        Q1PlatformSDK.onWindowFocusChanged(hasFocus);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // super.onBackPressed runs first, so by default the activity may already be finishing when
        // the SDK is told.
        Q1PlatformSDK.onBackPressed();
    }
}
