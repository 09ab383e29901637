/*
 * Drives the image upload dialog and the image review query. showImageDialog saves the upload
 * parameters through ReportSpUtils, then builds and shows an ImageBottomDialog on the main thread
 * pool. dismissImageDialog closes whichever dialog the field last held. getImageReviewStatus calls
 * the common API and turns its ImageStatusEntity into an ImageStatusResult for the caller's
 * callback.
 */
package com.q1.sdk.common.usecase;

import com.q1.common.thread.wheel.ThreadPoolSchedulerDef;
import com.q1.common.thread.wheel.ThreadPoolType;
import com.q1.meituan.robust.ChangeQuickRedirect;
import com.q1.meituan.robust.PatchProxy;
import com.q1.sdk.callback.DefaultResponseCallback;
import com.q1.sdk.callback.IQ1Callback;
import com.q1.sdk.common.constants.enums.Q1LogTagType;
import com.q1.sdk.common.http.CommonApiRequest;
import com.q1.sdk.common.ui.ImageBottomDialog;
import com.q1.sdk.common.usecase.interf.IUseCase;
import com.q1.sdk.common.utils.ReportSpUtils;
import com.q1.sdk.common.utils.log.Q1LogUtils;
import com.q1.sdk.entity.ImageStatusEntity;
import com.q1.sdk.entity.ImageStatusResult;

public class UploadImageUseCase implements IUseCase {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * 图片上传弹窗
     */
    public ImageBottomDialog imageBottomDialog;

    /**
     * 显示图片上传弹窗
     */
    public void showImageDialog(String requestUploadUrl, String postUploadUrl, String operation, String eventName, String address, int loginType, String mediaId) {
        if (PatchProxy.proxy(new Object[]{requestUploadUrl, postUploadUrl, operation, eventName, address, Integer.valueOf(loginType), mediaId}, this, changeQuickRedirect, false, 1693, new Class[]{String.class, String.class, String.class, String.class, String.class, Integer.TYPE, String.class}, Void.TYPE).isSupported) {
            return;
        }

        // 缓存选择图片的参数
        ReportSpUtils.saveSelectImageParameter(requestUploadUrl, postUploadUrl, operation, eventName, address, loginType, mediaId);

        // Creating and showing the dialog is posted to the main pool, so the field is not yet set
        // when this method returns.
        ThreadPoolSchedulerDef.getInstance().getPoolService().threadPool(ThreadPoolType.MAIN).run(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1696, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                imageBottomDialog = new ImageBottomDialog();
                imageBottomDialog.show();
            }
        });
    }

    /**
     * 关闭图片上传弹窗
     */
    public void dismissImageDialog() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1694, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Does nothing when no dialog has been created yet, which includes a call made before the
        // posted show task has run.
        if (imageBottomDialog != null) {
            imageBottomDialog.dismiss();
        }
    }

    /**
     * 查询图片审核状态
     */
    public void getImageReviewStatus(String imageUrl, final IQ1Callback<ImageStatusResult> callback) {
        if (PatchProxy.proxy(new Object[]{imageUrl, callback}, this, changeQuickRedirect, false, 1695, new Class[]{String.class, IQ1Callback.class}, Void.TYPE).isSupported) {
            return;
        }
        CommonApiRequest.getImageReviewStatus(imageUrl, new DefaultResponseCallback<ImageStatusEntity>() {
            public static ChangeQuickRedirect changeQuickRedirect;
            public void onSuccess(ImageStatusEntity imageStatusEntity) {
                if (PatchProxy.proxy(new Object[]{imageStatusEntity}, this, changeQuickRedirect, false, 1697, new Class[]{ImageStatusEntity.class}, Void.TYPE).isSupported) {
                    return;
                }
                ImageStatusResult result = new ImageStatusResult();
                // Code, message and result are copied one to one from the entity, and the caller's
                // onSuccess is reached only when the entity is non-null.
                if (imageStatusEntity != null) {
                    Q1LogUtils.d(Q1LogTagType.UPLOAD, "getImageReviewStatus onSuccess " + imageStatusEntity.getMsg());

                    result.setCode(imageStatusEntity.getCode());
                    result.setMsg(imageStatusEntity.getMsg());
                    result.setResultEntity(imageStatusEntity.getResult());
                    callback.onSuccess(result);
                }
            }

            public void onFailure(int code, Throwable t) {
                if (PatchProxy.proxy(new Object[]{Integer.valueOf(code), t}, this, changeQuickRedirect, false, 1698, new Class[]{Integer.TYPE, Throwable.class}, Void.TYPE).isSupported) {
                    return;
                }
                Q1LogUtils.d(Q1LogTagType.UPLOAD, "getImageReviewStatus onFailure " + t.getMessage());
                // The failure code is passed through unchanged, and the throwable's message
                // becomes the error text.
                callback.onError(code, t.getMessage());
            }
        });
    }
}
