/*
 * Shows a spinning RotateLoading indicator in a dialog with a transparent background that back or
 * an outside touch can close. init finds the spinner and starts it, and onDetachedFromWindow stops
 * it when the window is removed, so the animation runs only while the dialog is attached. The
 * dialog reports a null page id, and show and dismiss each write a warning-level log line.
 */
package com.q1.sdk.common.ui;

import android.util.Log;

import com.q1.sdk.common.ui.base.BaseDialog;
import com.q1.sdk.common.ui.weight.RotateLoading;
import com.q1.sdk.core.R;

public class LoadingDialog extends BaseDialog {

    public RotateLoading mRotateLoading;

    public LoadingDialog() {
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        setCancelable(true);
        setCanceledOnTouchOutside(true);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.dialog_loading;
    }

    @Override
    public String getPageId() {
        return null;
    }

    @Override
    public void init() {
        mRotateLoading = (RotateLoading) findViewById(R.id.view_loading);
        mRotateLoading.start();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        //窗口移除时停止加载动画
        if (mRotateLoading.isStart()) {
            mRotateLoading.stop();
        }
    }

    @Override
    public void show() {
        super.show();
        Log.w("Q1SDK_SDK", "YSoul LoadingDialog = show");
    }

    @Override
    public void dismiss() {
        super.dismiss();
        Log.w("Q1SDK_SDK", "YSoul LoadingDialog = dismiss");
    }
}
