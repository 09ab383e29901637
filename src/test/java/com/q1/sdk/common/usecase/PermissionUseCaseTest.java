/*
 * Starts a game activity through ScreensTestStart before each test, then drives Q1PlatformSDK's
 * permission calls under Robolectric. The explanation dialog and the request recorded by the
 * shadow activity are read back. The result is fed straight into
 * PermissionUseCase.onRequestPermissionsResult, as the system would deliver it. The shared
 * callback appends one "granted", "denied" or "permanently" line per result to calls, and each
 * test compares that list with what it expects. Idling the main looper after each step lets posted
 * dialog and callback work run before the checks.
 */
package com.q1.sdk.common.usecase;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.widget.TextView;

import com.q1.sdk.Q1PlatformSDK;
import com.q1.sdk.callback.PermissionCallback;
import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.ui.PermissionDialog;
import com.q1.sdk.common.ui.SettingPermissionDialog;
import com.q1.sdk.common.ui.ScreensTestStart;
import com.q1.sdk.core.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Runtime permissions as the game asks for them through Q1PlatformSDK: the explanation shown with
 * the system prompt, the result handed back, the refusal remembered, and the settings dialog.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = ScreensTestStart.SANDBOX)
public class PermissionUseCaseTest {

    /**
     * The activity from ScreensTestStart.start(); its shadow holds the permission requests and
     * started activities that the tests inspect.
     */
    private Activity game;
    /**
     * Holds one entry per callback invocation, in order; JUnit makes a new instance for each test,
     * so every test starts with an empty list.
     */
    private final List<String> calls = new ArrayList<>();
    private final PermissionCallback callback = new PermissionCallback() {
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
    };

    @Before
    public void setUp() throws Exception {
        game = ScreensTestStart.start();
    }

    private PermissionUseCase useCase() {
        return CacheFactory.obtainUseCase(PermissionUseCase.class);
    }

    @Test
    public void hasPermissionNeedsEveryOneGranted() {
        assertFalse(Q1PlatformSDK.hasPermission(Manifest.permission.CAMERA));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        assertTrue(Q1PlatformSDK.hasPermission(Manifest.permission.CAMERA));
        // Both permissions must be granted, and only CAMERA is, so the pair gives false.
        assertFalse(Q1PlatformSDK.hasPermission(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO));
    }

    @Test
    public void refusedCameraIsExplainedAskedAndRemembered() {
        Q1PlatformSDK.requestCameraPermissionIfNeed("拍照上传头像", callback);
        ShadowLooper.idleMainLooper();

        Dialog explanation = ShadowDialog.getLatestDialog();
        assertTrue(explanation instanceof PermissionDialog);
        assertTrue(explanation.isShowing());
        assertEquals("拍照上传头像", ((TextView) explanation.findViewById(R.id.tv_content)).getText().toString());
        ShadowActivity.PermissionsRequest request = shadowOf(game).getLastRequestedPermission();
        // The result further down is fed back with this same code, 1024.
        assertEquals(1024, request.requestCode);
        assertArrayEquals(new String[]{Manifest.permission.CAMERA}, request.requestedPermissions);

        // The system will not ask again (no rationale): a permanent refusal.
        useCase().onRequestPermissionsResult(1024, request.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED});
        // No rationale is recorded under Robolectric, so the denial counts as permanent. The
        // callback receives the SDK's display name, not the manifest permission string.
        ShadowLooper.idleMainLooper();

        assertEquals(Arrays.asList("permanently 相机"), calls);
        assertFalse(explanation.isShowing());
        assertTrue(Q1PlatformSDK.hasRefusalPermission(Manifest.permission.CAMERA));

        // A remembered refusal is not asked again.
        Q1PlatformSDK.requestCameraPermissionIfNeed(callback);
        ShadowLooper.idleMainLooper();
        // assertSame shows that no new request was recorded, so the remembered refusal stops
        // before the system prompt.
        assertSame(request, shadowOf(game).getLastRequestedPermission());
    }

    @Test
    public void grantedStorageReachesTheGameWithItsName() {
        Q1PlatformSDK.requestSdcardPermissionIfNeed(callback);
        ShadowLooper.idleMainLooper();

        Dialog explanation = ShadowDialog.getLatestDialog();
        String text = ((TextView) explanation.findViewById(R.id.tv_content)).getText().toString();
        assertTrue(text, text.startsWith("我们将使用存储权限"));
        ShadowActivity.PermissionsRequest request = shadowOf(game).getLastRequestedPermission();
        // A new int array is all zeros, and PackageManager.PERMISSION_GRANTED is 0, so this marks
        // every requested permission as granted.
        int[] granted = new int[request.requestedPermissions.length];
        // The grant is also applied to the application's shadow, so a later permission check
        // agrees with the result passed in.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(request.requestedPermissions);
        useCase().onRequestPermissionsResult(1024, request.requestedPermissions, granted);
        ShadowLooper.idleMainLooper();

        assertEquals(Arrays.asList("granted 存储"), calls);
        assertFalse(explanation.isShowing());
        assertFalse(Q1PlatformSDK.hasRefusalPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE));
    }

    @Test
    public void settingsDialogOpensTheAppsPermissionSettings() {
        // The argument 13 is checked only through the tip text it produces.
        Q1PlatformSDK.openPermissionSetting(13);
        ShadowLooper.idleMainLooper();

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof SettingPermissionDialog);
        String tip = ((TextView) dialog.findViewById(R.id.tv_tip)).getText().toString();
        assertTrue(tip, tip.contains("相机") && tip.contains("图片上传"));

        dialog.findViewById(R.id.btn_setting).performClick();
        ShadowLooper.idleMainLooper();

        assertFalse(dialog.isShowing());
        // The settings intent may be started from the application context or from the game
        // activity, so both shadows are checked, the application first.
        Intent settings = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        if (settings == null) {
            settings = shadowOf(game).getNextStartedActivity();
        }
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        // A package: URI with the game's own package name opens that app's details page.
        assertEquals("package:" + game.getPackageName(), settings.getDataString());
    }
}
