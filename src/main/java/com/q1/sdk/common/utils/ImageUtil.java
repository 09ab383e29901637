package com.q1.sdk.common.utils;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.camera2.CameraManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;

import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.repository.ContextRepository;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Picking an image to upload: from the album (request 1112) or a new camera photo (request 1111),
 * and the local file of the picked image.
 */
public class ImageUtil {
    public static final int REQUEST_CAMERA = 1111;
    public static final int REQUEST_ALBUM = 1112;

    // From Android Q on the photo goes to the media store (a content uri), before it to a file.
    public static boolean isAndroidQ = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q;
    // Where the camera writes the photo being taken.
    public static Uri imageUri;

    private static volatile ImageUtil sInstance;

    public static ImageUtil getIntance() {
        if (sInstance == null) {
            synchronized (ImageUtil.class) {
                if (sInstance == null) {
                    sInstance = new ImageUtil();
                }
            }
        }
        return sInstance;
    }

    private static Context context() {
        return CacheFactory.obtainRepository(ContextRepository.class).getApplicationContext();
    }

    public static boolean hasCamera() {
        return context().getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_ANY);
    }

    public static boolean isCameraCanUse() {
        try {
            CameraManager manager = (CameraManager) context().getSystemService(Context.CAMERA_SERVICE);
            return manager != null && manager.getCameraIdList().length > 0;
        } catch (Exception e) {
            return false;
        }
    }

    public static void openAlbum(Activity activity) {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setType("image/*");
        activity.startActivityForResult(intent, REQUEST_ALBUM);
    }

    public void openCamera(Activity activity) {
        String name = "q1_" + System.currentTimeMillis() + ".jpg";
        if (isAndroidQ) {
            ContentValues values = new ContentValues();
            values.put(MediaStore.Images.Media.DISPLAY_NAME, name);
            values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
            imageUri = activity.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        } else {
            File dir = activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
            File photo = new File(dir, name);
            // From Android N on no file uri may leave the app: the camera gets a content uri.
            imageUri = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
                    ? FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", photo)
                    : Uri.fromFile(photo);
        }
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
        activity.startActivityForResult(intent, REQUEST_CAMERA);
    }

    /**
     * The local path of a picked image. type 1: a content uri, copied into the cache dir;
     * type 2: a file uri, its own path (a content uri is copied as in type 1).
     */
    public static String getFile(Activity activity, Uri uri, int type) {
        if (uri == null) {
            return "";
        }
        if (type == 2 && ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
            return uri.getPath();
        }
        File out = new File(activity.getCacheDir(), "upload_" + System.currentTimeMillis() + ".jpg");
        try (InputStream in = activity.getContentResolver().openInputStream(uri);
             OutputStream os = new FileOutputStream(out)) {
            if (in == null) {
                return "";
            }
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                os.write(buffer, 0, len);
            }
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
        return out.getAbsolutePath();
    }
}
