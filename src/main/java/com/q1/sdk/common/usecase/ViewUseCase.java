/*
 * Holds the loading, permission and image dialogs shown by the SDK, and opens or closes them. The
 * loading dialog is created and dismissed inside tasks posted to the MAIN thread pool. The
 * permission and image dialogs are handled on the calling thread. Each dismiss method does nothing
 * while its field is still null.
 */
package com.q1.sdk.common.usecase;

import android.app.Activity;

import com.q1.common.thread.wheel.ThreadPoolSchedulerDef;
import com.q1.common.thread.wheel.ThreadPoolType;
import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.entity.PermissionEntity;
import com.q1.sdk.common.exception.Q1ExceptionManager;
import com.q1.sdk.common.repository.ContextRepository;
import com.q1.sdk.common.ui.ImageBottomDialog;
import com.q1.sdk.common.ui.LoadingDialog;
import com.q1.sdk.common.ui.PermissionDialog;
import com.q1.sdk.common.usecase.interf.IUseCase;

public class ViewUseCase implements IUseCase {

    public PermissionDialog mPermissionDialog;
    public LoadingDialog mLoadingDialog;
    public ImageBottomDialog imageBottomDialog;

    public ViewUseCase(){

    }

    public void dismissImageDialog() {
        if(imageBottomDialog != null){
            imageBottomDialog.dismiss();
        }
    }

    public void dismissLoading() {
        ThreadPoolSchedulerDef.getInstance().getPoolService().threadPool(ThreadPoolType.MAIN)
                .run(new Runnable() {
                    @Override
                    public void run() {
                        // The isShowing check skips a dialog that is already closed, so a second
                        // dismiss call does nothing.
                        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
                            mLoadingDialog.dismiss();
                        }
                    }
                });
    }

    public void dismissPermissionDialog() {
        if (null != mPermissionDialog) {
            mPermissionDialog.dismissPermissionDialog();
        }
    }

    public void showLoading() {
        ThreadPoolSchedulerDef.getInstance().getPoolService().threadPool(ThreadPoolType.MAIN).run(new Runnable() {
            @Override
            public void run() {
                // The dialog is only shown on the activity that ContextRepository reports as
                // current when the task runs, not when showLoading was called.
                Activity currentActivity = CacheFactory.obtainRepository(ContextRepository.class).getActivity();
                // A missing or finishing activity is reported to the exception listener instead of
                // showing a dialog on it.
                if (currentActivity == null || currentActivity.isFinishing()) {
                    Q1ExceptionManager.getInstance().getExceptionListener().onSdkInvokeTimeException("showLoading，" + currentActivity + " 已关闭");
                    return;
                }
                // Each call builds a fresh LoadingDialog and replaces the field, so dismissLoading
                // only reaches the most recent one.
                mLoadingDialog = new LoadingDialog();
                mLoadingDialog.show();
            }
        });
    }

    /**
     * A new dialog replaces the field on every call, so dismissPermissionDialog closes only the
     * latest one.
     */
    public void showPermissionDialog(PermissionEntity.PermissionUi permissionUi) {
        mPermissionDialog = new PermissionDialog(permissionUi);
        mPermissionDialog.showPermissionDialog();
    }
}
