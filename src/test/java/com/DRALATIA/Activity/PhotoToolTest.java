/*
 * These tests drive PhotoTool against a plain Activity and record every listener call. Camera
 * capture is checked for its permission gate, its request code and a FileProvider output URI.
 * Gallery choice is checked for its pick intent, a copy of the picked JPEG and the result given
 * when the pick is cancelled. setUp clears FileProvider's static cache so each test's new
 * directories are used.
 */
package com.DRALATIA.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The game shell's photo tool: taking a photo hands the camera a file of the app's own through its
 * FileProvider, choosing one copies the picked image to that file; the game hears the result.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PhotoToolTest {

    private Activity game;
    private PhotoTool tool;
    /**
     * Each listener call is stored as {result, requestCode, path}, in call order, so tests read
     * the nth result by index.
     */
    private final List<Object[]> results = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        // FileProvider keeps the roots it read in a static cache; each Robolectric test has new
        // directories, so the roots of an earlier test must not be reused.
        Field cache = FileProvider.class.getDeclaredField("sCache");
        // The field is private, hence setAccessible; it is static, so get(null) reads it.
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
        // A plain Activity stands in for the game, so these tests depend only on PhotoTool.
        game = Robolectric.buildActivity(Activity.class).setup().get();
        tool = new PhotoTool();
        // Create runs before any other tool call in every test, giving the tool its activity and
        // listener.
        tool.Create(game, new PhotoTool.PhotoListener() {
            @Override
            public void OnResult(int result, int requestCode, String path) {
                results.add(new Object[]{result, requestCode, path});
            }
        });
    }

    @Test
    public void takePhotoGivesTheCameraTheSharedFile() {
        tool.takePhoto();
        // Without CAMERA permission takePhoto starts nothing, so the queue of started activities
        // is empty.
        assertNull("no camera permission, no camera", shadowOf(game).getNextStartedActivityForResult());

        // The grant is made on the application's shadow, and the second takePhoto then does start
        // the camera.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        tool.takePhoto();
        ShadowActivity.IntentForResult camera = shadowOf(game).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        assertEquals(PhotoTool.CAMERA_REQUEST_CODE, camera.requestCode);
        Uri output = camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The output URI's authority is the package name plus ".fileprovider", the one the cleared
        // cache is rebuilt for.
        assertEquals(game.getPackageName() + ".fileprovider", output.getAuthority());

        // The camera result has null data; success and a path ending in "photo.png" come from the
        // file handed to the camera.
        tool.onActivityResult(PhotoTool.CAMERA_REQUEST_CODE, Activity.RESULT_OK, null);
        assertEquals(PhotoTool.RESULT_SUCCESS, results.get(0)[0]);
        assertTrue(((String) results.get(0)[2]).endsWith("photo.png"));
    }

    @Test
    public void choosePhotoCopiesThePickedImage() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        tool.choosePhoto();
        ShadowActivity.IntentForResult pick = shadowOf(game).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        assertEquals(PhotoTool.GALLERY_REQUEST_CODE, pick.requestCode);

        File picked = new File(game.getCacheDir(), "picked.jpg");
        try (FileOutputStream out = new FileOutputStream(picked)) {
            Bitmap.createBitmap(8, 6, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // The picked file is passed as a file URI in the result's data, as a gallery would pass a
        // content URI.
        tool.onActivityResult(PhotoTool.GALLERY_REQUEST_CODE, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));

        assertEquals(PhotoTool.RESULT_SUCCESS, results.get(0)[0]);
        File copy = new File((String) results.get(0)[2]);
        // The copy takes the same name, "photo.png", as the camera's file, and its nonzero length
        // shows the bytes were written.
        assertEquals("photo.png", copy.getName());
        assertTrue(copy.length() > 0);

        // A cancelled pick with null data is reported as RESULT_UNKNOWN, the second recorded
        // result.
        tool.onActivityResult(PhotoTool.GALLERY_REQUEST_CODE, Activity.RESULT_CANCELED, null);
        assertEquals(PhotoTool.RESULT_UNKNOWN, results.get(1)[0]);
    }
}
