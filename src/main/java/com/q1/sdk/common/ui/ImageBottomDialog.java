/*
 * Shows a bottom-anchored, full-width sheet on the current activity where the user picks the album
 * or the camera as an image source, or cancels. The constructor runs initConfig before initView:
 * window features and the layout must be set before the views can be looked up. Each choice first
 * asks PermissionUseCase for the matching permission; a grant opens the picker through ImageUtil,
 * and either kind of denial reports a failure code through CallbackManager's upload-image result.
 * Only the cancel option dismisses the dialog in this class; the album and camera paths leave it
 * on screen.
 */
package com.q1.sdk.common.ui;

import android.app.Dialog;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.q1.sdk.callback.InnerPermissionCallback;
import com.q1.sdk.common.constants.enums.Q1LogTagType;
import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.repository.ContextRepository;
import com.q1.sdk.common.usecase.PermissionUseCase;
import com.q1.sdk.common.utils.ImageUtil;
import com.q1.sdk.common.utils.ResUtils;
import com.q1.sdk.common.utils.log.Q1LogUtils;
import com.q1.sdk.core.R;
import com.q1.sdk.plugin.callback.CallbackManager;

import java.util.List;

/**
 * @describe 选择图片来源（相册/相机）的底部对话框
 */
public class ImageBottomDialog extends Dialog {
    public String TAG = "ImageDialog";
    public TextView mCancelTv, mAlbumTv, mCameraTv;

    public ImageBottomDialog() {
        // The dialog is built on the activity held by ContextRepository, so it belongs to that
        // activity's window.
        super(CacheFactory.obtainRepository(ContextRepository.class).getActivity());
        // initConfig calls requestFeature, which Android only accepts before setContentView, and
        // it also sets the layout that initView searches; swapping the two calls would fail.
        initConfig();
        initView();
    }

    private void initView() {
        // View ids are resolved by name at runtime through ResUtils, so the layout "image_dialog"
        // must define tv_cancel, tv_album and tv_camera.
        mCancelTv = findViewById(ResUtils.getId("tv_cancel"));
        mAlbumTv = findViewById(ResUtils.getId("tv_album"));
        mCameraTv= findViewById(ResUtils.getId("tv_camera"));
        Q1LogUtils.i(Q1LogTagType.UPLOAD ,"isCameraCanUse："+ ImageUtil.isCameraCanUse());
        // Visibility depends only on hasCamera; the isCameraCanUse result above is logged and
        // nothing else.
        if(!ImageUtil.hasCamera()){
            mCameraTv.setVisibility(View.GONE);
        }
        mCancelTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Cancel reports result code 5 with a cancel message and a null payload before
                // closing the dialog.
                CallbackManager.getInstance().onUpLoadImageResult(5,"取消上传",null);
                dismiss();
            }
        });
        mAlbumTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Permission is requested on every tap; the repository activity is read again when
                // the grant arrives, not captured now.
                CacheFactory.obtainUseCase(PermissionUseCase.class).requestSdcardPermission(new InnerPermissionCallback() {
                    @Override
                    public void onPermissionGranted(List<String> permissions) {
                        ImageUtil.openAlbum(CacheFactory.obtainRepository(ContextRepository.class).getActivity());
                    }

                    @Override
                    public void onPermissionDenied(List<String> permissions) {
                        // A one-time denial and a permanent denial give the same storage failure
                        // report.
                        noSDPer();
                    }

                    @Override
                    public void onPermissionDeniedPermanently(List<String> permissions) {
                        noSDPer();
                    }
                });

            }
        });
        mCameraTv.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                CacheFactory.obtainUseCase(PermissionUseCase.class).requestCameraPermission(new InnerPermissionCallback() {
                    @Override
                    public void onPermissionGranted(List<String> permissions) {
                        // The camera is opened through the ImageUtil instance, while the album
                        // uses the static openAlbum.
                        ImageUtil.getIntance().openCamera(CacheFactory.obtainRepository(ContextRepository.class).getActivity());
                    }

                    @Override
                    public void onPermissionDenied(List<String> permissions) {
                        noCameraPer();

                    }

                    @Override
                    public void onPermissionDeniedPermanently(List<String> permissions) {
                        noCameraPer();
                    }
                });


            }
        });

    }
    /**
     * Reports code 7 with a null payload; the dialog stays open so the user can pick the other
     * source.
     */
    private void noCameraPer() {
        CallbackManager.getInstance().onUpLoadImageResult(7,"没有相机权限",null);
    }

    /**
     * Reports code 6 with a null payload and does not dismiss the dialog.
     */
    private void noSDPer() {
        CallbackManager.getInstance().onUpLoadImageResult(6,"没有存储权限",null);
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    public void initConfig() {
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        // Hardware acceleration is turned on by passing the same flag as both value and mask.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED, WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);

        Window window = getWindow();
        // Zero decor padding plus MATCH_PARENT width lets the sheet span the screen edge to edge.
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.horizontalMargin = 0;
        window.setAttributes(lp);

//设置背景透明
        window.getDecorView().setBackgroundResource(R.color.transparent);
//设置位置底部
        window.setGravity(Gravity.BOTTOM);

        // Must stay after requestFeature above; the layout is looked up by name rather than
        // through R.
        setContentView(ResUtils.getLayout("image_dialog"));
    }

    @Override
    public void show() {
        super.show();
    }
}
