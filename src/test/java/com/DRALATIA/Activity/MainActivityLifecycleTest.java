package com.DRALATIA.Activity;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.q1.sdk.plugin.PluginManager;
import com.q1.sdk.plugin.base.IActivityCallback;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The game's activity hands each step of its life to the SDK, which passes it to the activity
 * callbacks registered with it. (Own sandbox: the SDK keeps its state in statics.)
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.DRALATIA.Activity.sandbox.lifecycle")
public class MainActivityLifecycleTest {
    @Test
    public void mainActivityLifecycleReachesTheSdk() {
        List<String> steps = new ArrayList<>();
        PluginManager.sharedInstance().registerActivityCallback(new IActivityCallback() {
            public void attachBaseContext(Activity activity, Context newBase) { steps.add("attachBaseContext"); }
            public void onCreate(Bundle savedInstanceState) { steps.add("onCreate"); }
            public void onStart() { steps.add("onStart"); }
            public void onRestart() { steps.add("onRestart"); }
            public void onResume() { steps.add("onResume"); }
            public void onPause() { steps.add("onPause"); }
            public void onStop() { steps.add("onStop"); }
            public void onDestroy() { steps.add("onDestroy"); }
            public void onNewIntent(Intent intent) { steps.add("onNewIntent"); }
            public void onActivityResult(int requestCode, int resultCode, Intent data) { steps.add("onActivityResult:" + requestCode); }
            public void onRequestPermissionResult(int requestCode, String[] permissions, int[] grantResults) { steps.add("onRequestPermissionResult:" + requestCode); }
            public void onConfigurationChanged(Configuration newConfig) { steps.add("onConfigurationChanged"); }
            public void onWindowFocusChanged(boolean hasFocus) { steps.add("onWindowFocusChanged:" + hasFocus); }
            public void onBackPressed() { steps.add("onBackPressed"); }
        });

        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).create().start().resume();
        controller.newIntent(new Intent());
        MainActivity activity = controller.get();
        activity.onActivityResult(7, Activity.RESULT_OK, null);
        activity.onRequestPermissionsResult(8, new String[]{"android.permission.CAMERA"}, new int[]{0});
        controller.pause().stop().restart().stop().destroy();

        assertEquals(Arrays.asList("attachBaseContext", "onCreate", "onStart", "onResume",
                "onNewIntent", "onActivityResult:7", "onRequestPermissionResult:8",
                "onPause", "onStop", "onRestart", "onStart", "onStop", "onDestroy"), steps);
    }
}
