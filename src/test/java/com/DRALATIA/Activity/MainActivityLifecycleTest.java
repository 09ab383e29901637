/*
 * These tests check that MainActivity hands each lifecycle step to the activity callbacks
 * registered with PluginManager, and that a gallery pick result reaches its photo tool. The first
 * test registers a callback that records each call as a string, drives the activity through a
 * Robolectric controller and compares the recording with one exact ordered list. The second grants
 * storage permission, starts a pick, writes a small JPEG and feeds it back as the pick's result.
 * It then looks for MainActivity's log line under "YZTag".
 */
package com.DRALATIA.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;

import com.q1.sdk.plugin.PluginManager;
import com.q1.sdk.plugin.base.IActivityCallback;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The game's activity hands each step of its life to the SDK, which passes it to the activity
 * callbacks registered with it, and a photo the device returns to its PhotoTool. (Own sandbox: the
 * SDK keeps its state in statics.)
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.DRALATIA.Activity.sandbox.lifecycle")
public class MainActivityLifecycleTest {
    @Test
    public void mainActivityLifecycleReachesTheSdk() {
        // Entries arrive in call order; result calls add their request code, so
        // "onActivityResult:7" and "onRequestPermissionResult:8" can be told apart.
        List<String> steps = new ArrayList<>();
        // Registered before the activity is built, so the very first step, attachBaseContext, is
        // recorded too.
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
            // onConfigurationChanged, onWindowFocusChanged and onBackPressed are recorded but
            // absent from the expected list, so any call to them during the driven steps fails the
            // assertion.
            public void onConfigurationChanged(Configuration newConfig) { steps.add("onConfigurationChanged"); }
            public void onWindowFocusChanged(boolean hasFocus) { steps.add("onWindowFocusChanged:" + hasFocus); }
            public void onBackPressed() { steps.add("onBackPressed"); }
        });

        // create, start and resume account for the entries from "onCreate" to "onResume";
        // "attachBaseContext" comes before them.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).create().start().resume();
        // The expected list has only "onNewIntent" here, with no pause or resume around it.
        controller.newIntent(new Intent());
        MainActivity activity = controller.get();
        // Called straight on the activity, so request code 7 reaches the callback unchanged even
        // though the data is null.
        activity.onActivityResult(7, Activity.RESULT_OK, null);
        // A grant result of 0 is PackageManager.PERMISSION_GRANTED.
        activity.onRequestPermissionsResult(8, new String[]{"android.permission.CAMERA"}, new int[]{0});
        // restart between the two stops yields "onRestart" then "onStart", which is why "onStart"
        // and "onStop" each appear twice in the expected list.
        controller.pause().stop().restart().stop().destroy();

        // assertEquals compares order as well as content, so a missing, extra or reordered step
        // fails.
        assertEquals(Arrays.asList("attachBaseContext", "onCreate", "onStart", "onResume",
                "onNewIntent", "onActivityResult:7", "onRequestPermissionResult:8",
                "onPause", "onStop", "onRestart", "onStart", "onStop", "onDestroy"), steps);
    }

    @Test
    public void aPickedPhotoReachesTheGamesPhotoTool() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // setup runs create, start, resume and visible in one call.
        MainActivity game = Robolectric.buildActivity(MainActivity.class).setup().get();
        game.getPhotoTool().choosePhoto();
        // The started pick carries GALLERY_REQUEST_CODE, which receiveResult routes back to the
        // activity.
        ShadowActivity.IntentForResult pick = shadowOf(game).getNextStartedActivityForResult();
        File picked = new File(game.getCacheDir(), "picked.jpg");
        try (FileOutputStream out = new FileOutputStream(picked)) {
            // An 8 by 6 bitmap compressed as JPEG at quality 90 gives the picked file real image
            // bytes to copy.
            Bitmap.createBitmap(8, 6, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }

        // Unlike the direct call in the first test, the result goes through the shadow, matched to
        // the pick by its intent.
        shadowOf(game).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));

        // startsWith is used so that anything after the request code in the message does not
        // matter.
        assertTrue(ShadowLog.getLogsForTag("YZTag").stream().anyMatch(log -> log.msg.startsWith(
                "MainActivity photo result:" + PhotoTool.RESULT_SUCCESS + ", requestCode:" + PhotoTool.GALLERY_REQUEST_CODE)));
    }
}
