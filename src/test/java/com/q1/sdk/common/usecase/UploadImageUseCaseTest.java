/*
 * Runs the SDK's image upload end to end from a started game activity. Q1PlatformSDK.uploadImage
 * shows a bottom sheet, and a click on album or camera starts a picker for a result. The test
 * feeds that result back through PermissionUseCase.onActivityResult, and the outcome arrives at
 * the callback set in setUp. Uploads go to the stub server, whose stored bytes are compared with
 * the picked photo, and the review status is then read for the returned image id. The camera test
 * forces the pre-Q path through the static ImageUtil.isAndroidQ and restores it in a finally
 * block.
 */
package com.q1.sdk.common.usecase;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;

import com.q1.sdk.Q1PlatformSDK;
import com.q1.sdk.callback.DefaultCallback;
import com.q1.sdk.callback.IQ1Callback;
import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.ui.ImageBottomDialog;
import com.q1.sdk.common.ui.ScreensTestStart;
import com.q1.sdk.common.utils.ImageUtil;
import com.q1.sdk.entity.ImageStatusResult;
import com.q1.sdk.entity.UploadEntity;
import com.q1.stub.server.ScreensRoutes;
import com.q1.stub.server.StubServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * Image upload as the game starts it: the picker sheet, the album and camera, the upload to the image service,
 * the result handed to the game, and the review status read back.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = ScreensTestStart.SANDBOX)
public class UploadImageUseCaseTest {

    /**
     * The game activity ScreensTestStart started; pickers are launched from it and read back from
     * its shadow.
     */
    private Activity game;
    /**
     * Each upload result as [resultCode, msg, result], appended by the game callback; tests read
     * the first entry.
     */
    private final List<Object[]> results = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        game = ScreensTestStart.start();
        // The callback is set anew for each test, so results hold only what that test's upload
        // produced.
        Q1PlatformSDK.setQ1Callback(new DefaultCallback() {
            @Override
            public void onUpLoadImageResult(int resultCode, String msg, UploadEntity.ResultEntity result) {
                results.add(new Object[]{resultCode, msg, result});
            }
        });
    }

    /**
     * Polls through ScreensTestStart, since the upload and the status read answer after their
     * calls return.
     */
    private void waitFor(BooleanSupplier condition) throws InterruptedException {
        ScreensTestStart.waitFor(condition);
    }

    @Test
    public void albumPhotoIsUploadedAndItsReviewStatusRead() throws Exception {
        // The stub server must be up before the upload, because the sent bytes are read back from
        // ScreensRoutes.
        StubServer.start();
        // Storage permissions are granted up front so the album click can start the picker
        // directly.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Q1PlatformSDK.uploadImage("反馈", "上传截图", "0", "", "", 0, "");
        ShadowLooper.idleMainLooper();
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertTrue(sheet instanceof ImageBottomDialog);

        ((ImageBottomDialog) sheet).mAlbumTv.performClick();
        ShadowLooper.idleMainLooper();
        // The album picker uses request code 1112, and the same code is passed to onActivityResult
        // below so the use case treats the result as an album pick.
        ShadowActivity.IntentForResult pick = shadowOf(game).getNextStartedActivityForResult();
        assertEquals(1112, pick.requestCode);

        // A real 4x4 PNG gives the upload actual bytes to send and compare.
        File photo = new File(game.getCacheDir(), "picked.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The picker's answer is delivered by hand, as it would be once a photo is chosen, with
        // the file uri as the intent data.
        CacheFactory.obtainUseCase(PermissionUseCase.class)
                .onActivityResult(1112, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        waitFor(() -> !results.isEmpty());

        assertEquals(0, results.get(0)[0]);
        // A successful upload also dismisses the sheet.
        assertFalse(sheet.isShowing());
        String imageId = ((UploadEntity.ResultEntity) results.get(0)[2]).getImageId();
        // The stub stored exactly the file's bytes under the returned id, so the photo was sent
        // unchanged, without being re-encoded.
        assertArrayEquals(Files.readAllBytes(photo.toPath()), ScreensRoutes.images().get(imageId).bytes);

        final List<ImageStatusResult> status = new ArrayList<>();
        // onError throws, so a failing status call surfaces as that error rather than as a wait
        // that never ends.
        Q1PlatformSDK.getImageReviewStatus(imageId, new IQ1Callback<ImageStatusResult>() {
            @Override
            public void onSuccess(ImageStatusResult data) {
                status.add(data);
            }

            @Override
            public void onError(int code, String msg) {
                throw new AssertionError(code + " " + msg);
            }
        });
        waitFor(() -> !status.isEmpty());
        assertEquals(200, status.get(0).getCode());
        assertEquals(imageId, status.get(0).getResultEntity().getImageId());
    }

    @Test
    public void cameraPhotoBeforeAndroidQIsHandedOverAsContentAndUploaded() throws Exception {
        StubServer.start();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        // Android 7 to 9: the photo is a file of the app's, which no file uri may hand out.
        ImageUtil.isAndroidQ = false;
        // The flag is static and would carry into later tests, so the finally block resets it from
        // the real SDK level.
        try {
            Q1PlatformSDK.uploadImage("反馈", "上传截图", "0", "", "", 0, "");
            ShadowLooper.idleMainLooper();
            ((ImageBottomDialog) ShadowDialog.getLatestDialog()).mCameraTv.performClick();
            ShadowLooper.idleMainLooper();
            // The camera intent uses request code 1111 and names its output through EXTRA_OUTPUT;
            // on the pre-Q path that uri must be a content uri.
            ShadowActivity.IntentForResult shot = shadowOf(game).getNextStartedActivityForResult();
            assertEquals(1111, shot.requestCode);
            Uri output = shot.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
            assertEquals("content", output.getScheme());

            // The test plays the camera app by writing the photo into the uri the SDK handed out.
            try (OutputStream out = game.getContentResolver().openOutputStream(output)) {
                Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            // The camera result carries no intent; the use case reads the photo from the output
            // uri it chose itself.
            CacheFactory.obtainUseCase(PermissionUseCase.class).onActivityResult(1111, Activity.RESULT_OK, null);
            waitFor(() -> !results.isEmpty());
            assertEquals(0, results.get(0)[0]);
            String imageId = ((UploadEntity.ResultEntity) results.get(0)[2]).getImageId();
            // Reading through the same content uri gives the bytes that must match what the stub
            // stored.
            try (InputStream in = game.getContentResolver().openInputStream(output)) {
                assertArrayEquals(in.readAllBytes(), ScreensRoutes.images().get(imageId).bytes);
            }
        } finally {
            ImageUtil.isAndroidQ = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q;
        }
    }

    @Test
    public void cancellingThePickerTellsTheGame() {
        // No stub server is needed, because the sheet is cancelled before any upload.
        Q1PlatformSDK.uploadImage("反馈", "上传截图", "0", "", "", 0);
        ShadowLooper.idleMainLooper();
        ImageBottomDialog sheet = (ImageBottomDialog) ShadowDialog.getLatestDialog();
        sheet.mCancelTv.performClick();
        // Cancelling reports code 5 before the click returns, with no wait, and closes the sheet.
        assertEquals(5, results.get(0)[0]);
        assertFalse(sheet.isShowing());
    }
}
