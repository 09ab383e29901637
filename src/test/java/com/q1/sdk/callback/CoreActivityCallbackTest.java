/*
 * Rebuilds the SDK's start by hand: the two provider tasks, then the application attach hook. It
 * then makes a Robolectric activity the SDK's current activity and requests camera permission
 * through Q1PlatformSDK with a callback that records each outcome. The test grants whatever the
 * shadow activity last requested and forwards the result with the same request code, as a game
 * activity would. It then expects exactly one granted call.
 */
package com.q1.sdk.callback;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.pm.PackageManager;

import com.q1.sdk.Q1PlatformSDK;
import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.repository.ContextRepository;
import com.q1.sdk.core.module.provider.BizToolTask;
import com.q1.sdk.core.module.provider.PureUtilTask;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The game activity's lifecycle, handed to Q1PlatformSDK, reaches the SDK core once the
 * application's hooks have run: a permission result the activity receives gets to the request the
 * SDK made.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CoreActivityCallbackTest {

    @Test
    public void permissionResultFromTheGameActivityReachesTheSdk() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The SDK's required start tasks, and the application's hook as YZApplication calls it.
        new PureUtilTask(app, null).run();
        new BizToolTask(app, null).run();
        Q1PlatformSDK.onAppAttachBaseContext(app, app);
        ContextRepository repo = CacheFactory.obtainRepository(ContextRepository.class);
        // setup() brings the activity to resumed, so it can take a permission request.
        Activity game = Robolectric.buildActivity(Activity.class).setup().get();
        // Makes this the activity the SDK requests from, which is what getLastRequestedPermission
        // reads below.
        repo.setActivity(game);

        final List<String> calls = new ArrayList<>();
        Q1PlatformSDK.requestCameraPermissionIfNeed("拍照上传", new PermissionCallback() {
            @Override
            public void onPermissionGranted(String permissionName) {
                calls.add("granted " + permissionName);
            }

            @Override
            public void onPermissionDenied(String permissionName) {
                calls.add("denied " + permissionName);
            }

            @Override
            public void onPermissionDeniedPermanently(String permissionName) {
                calls.add("permanently " + permissionName);
            }
        });
        // Runs posted work so the request has been made before it is read.
        ShadowLooper.idleMainLooper();
        ShadowActivity.PermissionsRequest request = shadowOf(game).getLastRequestedPermission();
        // Also grants in the shadow application, so a later permission check agrees with the
        // result array.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(request.requestedPermissions);
        // One PERMISSION_GRANTED per requested permission, in the same order.
        int[] granted = new int[request.requestedPermissions.length];
        Arrays.fill(granted, PackageManager.PERMISSION_GRANTED);

        // As the game's activity forwards it.
        Q1PlatformSDK.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, granted);
        ShadowLooper.idleMainLooper();

        // A single call, naming the permission by its display name rather than the Android
        // permission string.
        assertEquals(Arrays.asList("granted 相机"), calls);
    }
}
