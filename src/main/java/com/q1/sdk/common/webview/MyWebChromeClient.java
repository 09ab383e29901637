/*
 * Connects a WebView hosted in a Fragment to Android's file picker and to fullscreen custom views
 * such as video. onShowFileChooser first asks PermissionUseCase for storage permission. On grant,
 * ShowFileChooser keeps the WebView callback in mUploadData and launches a chooser through the
 * fragment; the fragment must pass its result back through onActivityResult, which hands the
 * parsed URIs to that callback once. onShowCustomView saves the window's system UI flags and
 * requested orientation before covering the decor view, and onHideCustomView restores them, so a
 * hide is expected only after a show.
 */
package com.q1.sdk.common.webview;

import android.app.Fragment;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.FrameLayout;

import com.q1.sdk.callback.InnerPermissionCallback;
import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.usecase.PermissionUseCase;

import java.util.List;

public class MyWebChromeClient extends WebChromeClient {

    public final Fragment mFragment;
    /**
     * Request code that onActivityResult matches; results with any other code are ignored there.
     */
    public final int FILE_CHOOSER_RESULT_CODE = 50004;

    public MyWebChromeClient(Fragment fragment) {
        this.mFragment = fragment;
    }

    /**
     * Pending WebView callback for the open chooser; null when nothing waits, which turns
     * onActivityResult into a no-op.
     */
    public ValueCallback<Uri[]> mUploadData;

    /**
     * Non-null exactly while a custom view is attached to the decor view; it also gates
     * getDefaultVideoPoster.
     */
    public View mCustomView;
    public CustomViewCallback mCustomViewCallback;
    public int mOriginalOrientation;
    public int mOriginalSystemUiVisibility;

    /**
     * The callback is stored before launching so onActivityResult can reach it; if no activity
     * handles the chooser intent, the stored callback is dropped.
     */
    private void ShowFileChooser(ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
        mUploadData = filePathCallback;
        Intent intent = fileChooserParams.createIntent();

        try {
            mFragment.startActivityForResult(Intent.createChooser(intent, "请选择"), FILE_CHOOSER_RESULT_CODE);
        } catch (ActivityNotFoundException e) {
            mUploadData = null;
        }
    }

    @Override
    public Bitmap getDefaultVideoPoster() {
        if (mCustomView == null) {
            return null;
        }
        Bitmap bitmap = BitmapFactory.decodeResource(mFragment.getActivity().getApplicationContext().getResources(), 2130837573);
        return bitmap;
    }

    /**
     * Not an override: the hosting fragment has to forward its own onActivityResult here for the
     * chosen files to arrive.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == FILE_CHOOSER_RESULT_CODE) {
            if (mUploadData == null) {
                return;
            }
            // parseResult yields null for a result other than RESULT_OK, which tells the page no
            // file was picked; clearing the field afterwards keeps the callback to a single call.
            mUploadData.onReceiveValue(FileChooserParams.parseResult(resultCode, data));
            mUploadData = null;
        }
    }

    /**
     * Requires a preceding onShowCustomView, which set the view, the saved state and the callback
     * used here.
     */
    @Override
    public void onHideCustomView() {
        ((FrameLayout) mFragment.getActivity().getWindow().getDecorView()).removeView(mCustomView);
        mCustomView = null;
        mFragment.getActivity().getWindow().getDecorView().setSystemUiVisibility(mOriginalSystemUiVisibility);
        mFragment.getActivity().setRequestedOrientation(mOriginalOrientation);
        mCustomViewCallback.onCustomViewHidden();
        mCustomViewCallback = null;

    }

    @Override
    public void onShowCustomView(View view, CustomViewCallback callback) {
        // a view is already shown: hide it instead of showing the new one
        if (mCustomView != null) {
            onHideCustomView();
            return;
        }
        mCustomView = view;
        // Capture the current flags and orientation before they are overwritten so
        // onHideCustomView can put them back.
        mOriginalSystemUiVisibility = mFragment.getActivity().getWindow().getDecorView().getSystemUiVisibility();
        mOriginalOrientation = mFragment.getActivity().getRequestedOrientation();
        mCustomViewCallback = callback;
        ((FrameLayout) mFragment.getActivity().getWindow().getDecorView()).addView(mCustomView, new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        mFragment.getActivity().getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE |
                View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN |
                View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE);
        // SENSOR lets the device rotate freely while the custom view is up.
        mFragment.getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
    }

    @Override
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
        // The base result is discarded; the return value comes from the permission request.
        super.onShowFileChooser(webView, filePathCallback, fileChooserParams);
        PermissionUseCase permissionUseCase = CacheFactory.obtainUseCase(PermissionUseCase.class);
        // Grant opens the chooser, while both kinds of denial answer the page with null at once so
        // its file input does not stay pending.
        return permissionUseCase.requestSdcardPermission(new InnerPermissionCallback() {
            @Override
            public void onPermissionGranted(List<String> permissions) {
                ShowFileChooser(filePathCallback, fileChooserParams);
            }

            @Override
            public void onPermissionDenied(List<String> permissions) {
                filePathCallback.onReceiveValue(null);
            }

            @Override
            public void onPermissionDeniedPermanently(List<String> permissions) {
                filePathCallback.onReceiveValue(null);
            }
        });
    }
}
