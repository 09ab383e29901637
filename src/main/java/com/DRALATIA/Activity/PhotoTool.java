/*
 * Lets a host Activity pick a picture from the gallery or take one with the camera, and reports
 * each outcome to a PhotoListener as a result code, the request code and a file path. Create must
 * run first: it stores the Activity and listener and fixes one temporary file, photo.png in the
 * external cache directory, which both flows write to. takePhoto and choosePhoto launch their
 * intents only when the permission is already granted and do not ask for it. The host must forward
 * its onActivityResult here, where outcomes are mapped to the RESULT_ constants before the
 * listener is called.
 */
package com.DRALATIA.Activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.util.Log;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

/**
 * Both flows write the same photo.png, so a listener has to use the path before another capture or
 * pick overwrites it.
 */
public class PhotoTool {
    // 相机指令
    public final static int CAMERA_REQUEST_CODE = 0x00000800;
    // 相册指令
    public final static int GALLERY_REQUEST_CODE = 0x00000801;

    // 成功
    public final static int RESULT_SUCCESS = 0;
    // 取消
    public final static int RESULT_CANCEL = -1;
    // 权限禁止
    public final static int RESULT_DENIED = -2;
    // 其他失败
    public final static int RESULT_UNKNOWN = -3;

    // 主Activity
    private Activity mainActivity;
    // 照片结果监听器
    private PhotoListener listener;
    // 临时图片存放的路径
    private String mTempPhotoPath;
    // 存放的资源标识
    private Uri imageUri;

    // 转换拍照结果
    private int ActivityResult2PhotoResult(int resultCode) {
        // RESULT_OK maps to RESULT_SUCCESS and RESULT_CANCELED to RESULT_CANCEL; any custom result
        // code falls through to RESULT_UNKNOWN.
        if (resultCode == Activity.RESULT_OK) {
            // 成功
            return RESULT_SUCCESS;
        } else if (resultCode == Activity.RESULT_CANCELED) {
            // 取消
            return RESULT_CANCEL;
        }
        // 其他情况
        return RESULT_UNKNOWN;
    }

    // Uri转为本地，返回是否成功
    private boolean Uri2Local(Uri uri) {
        // Decoding and re-encoding as PNG into mTempPhotoPath means the listener gets a local file
        // whatever the source format; try-with-resources closes both streams, and PNG ignores the
        // quality value 100.
        try (InputStream inputStream = mainActivity.getContentResolver().openInputStream(uri);
             FileOutputStream fileOutputStream = new FileOutputStream(mTempPhotoPath)) {
            // 获得位图
            Bitmap bitmap = BitmapFactory.decodeStream(inputStream);
            // 转为PNG输出到本地
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream);
            return true;
        } catch (Exception e) {
            // If the Uri cannot be opened, or decodeStream returns null so that compress throws,
            // the failure is logged and false is returned.
            e.printStackTrace();
            return false;
        }
    }

    // 创建
    public void Create(Activity act, PhotoListener lis) {
        // 主Activity，照片结果监听器赋值
        mainActivity = act;
        listener = lis;
        // 临时文件路径为外部缓存目录下的photo.png
        mTempPhotoPath = mainActivity.getExternalCacheDir() + File.separator + "photo.png";
        if (Build.VERSION.SDK_INT >= 24) {
            // 通过FileProvider获取Uri
            imageUri = FileProvider.getUriForFile(mainActivity, mainActivity.getApplicationContext().getPackageName() + ".fileprovider", new File(mTempPhotoPath));
        } else {
            // 获取Uri的普通方法
            imageUri = Uri.fromFile(new File(mTempPhotoPath));
        }
    }

    // 打开相册
    public void choosePhoto() {
        // 检查WRITE_EXTERNAL_STORAGE存储权限
        if (Build.VERSION.SDK_INT >= 29 || ContextCompat.checkSelfPermission(mainActivity, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            // On API 29 and above the storage check is skipped; below that, without the permission
            // nothing launches and the listener is never called.
            Intent intent = new Intent(Intent.ACTION_PICK, null);
            // 获取外部存储图片的Uri
            Uri data = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
            // 同时设置数据和数据类型
            intent.setDataAndType(data, "image/*");
            // 向主Activity发出相册申请
            mainActivity.startActivityForResult(intent, GALLERY_REQUEST_CODE);
        }
    }

    // 拍照结果事件，主Activity调用
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Other request codes are ignored, so the host can forward every result. The camera writes
        // straight to imageUri, so the path is passed whatever the result code, and the listener
        // must check the code before reading the file.
        if (requestCode == CAMERA_REQUEST_CODE) {
            // 拍照事件
            try {
                // 通知监听器
                listener.OnResult(ActivityResult2PhotoResult(resultCode), requestCode, mTempPhotoPath);
            } catch (Exception e) {
                // If the listener itself throws, it is called a second time with RESULT_UNKNOWN
                // and a null path.
                e.printStackTrace();
                // 通知监听器，异常失败
                listener.OnResult(RESULT_UNKNOWN, requestCode, null);
            }
        } else if (requestCode == GALLERY_REQUEST_CODE) {
            // 相册事件
            try {
                // 转为本地成功
                if (resultCode == Activity.RESULT_OK && Uri2Local(data.getData())) {
                    // 通知监听器，成功
                    listener.OnResult(RESULT_SUCCESS, requestCode, mTempPhotoPath);
                } else {
                    // 通知监听器，不成功
                    listener.OnResult(RESULT_UNKNOWN, requestCode, null);
                }
            } catch (Exception e) {
                // Catches the exception from getData on a null data intent and any exception from
                // the listener; a cancelled pick is reported as RESULT_UNKNOWN, not RESULT_CANCEL.
                e.printStackTrace();
                // 通知监听器，异常失败
                listener.OnResult(RESULT_UNKNOWN, requestCode, null);
            }
        }
    }

    // 打开相机
    public void takePhoto() {
        // Without CAMERA permission this only logs and returns; the photo arrives later through
        // onActivityResult with CAMERA_REQUEST_CODE.
        Log.e("PhotoTool", "takePhoto");
        // 检查CAMERA权限
        if (ContextCompat.checkSelfPermission(mainActivity, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            Log.e("PhotoTool", "startActivityForResult");
            // 调用拍照指令MediaStore.ACTION_IMAGE_CAPTURE，建立意图
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // 指定路径为imageUri
            intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
            // 向主Activity发出拍照申请
            mainActivity.startActivityForResult(intent, CAMERA_REQUEST_CODE);
        }
    }

    // 照片结果监听器
    public interface PhotoListener {
        // 结果
        void OnResult(int result, int requestCode, String path);
    }

}
