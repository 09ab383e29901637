/*
 * Connects the update-APK use case to whatever observes LiveDataBus. It fetches the remote APK
 * size and relays download lifecycle events, publishing each result on its own
 * CommonBusConstant.UpdateApk key so that subscribers never hold a reference to this presenter.
 * The use case is fetched again from CacheFactory on every call rather than kept in a field.
 */
package com.q1.sdk.common.persenter;

import com.q1.sdk.callback.InnerCallback;
import com.q1.sdk.common.constants.CommonBusConstant;
import com.q1.sdk.common.constants.enums.Q1LogTagType;
import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.data.livedata.LiveDataBus;
import com.q1.sdk.common.download.DownloadManager;
import com.q1.sdk.common.download.OnUpdateStatusChangeListener;
import com.q1.sdk.common.interf.UpdateApkC;
import com.q1.sdk.common.ui.base.BasePresenter;
import com.q1.sdk.common.usecase.UpdateApkUseCase;
import com.q1.sdk.common.utils.log.Q1LogUtils;

public class UpdateApkP extends BasePresenter implements UpdateApkC.P {

    @Override
    public void getConfigData(Object data) {

    }

    @Override
    public UpdateApkC.M initModel() {
        return null;
    }

    /**
     * 终端请求新版本文件大小
     */
    @Override
    public void getApkLength(String url) {
        // The size arrives asynchronously through the callback and is published with postValue on
        // the apkUrlLength key.
        UpdateApkUseCase updateApkUseCase = CacheFactory.obtainUseCase(UpdateApkUseCase.class);
        updateApkUseCase.getApkLength(url, new InnerCallback<Long>() {
            @Override
            public void onSuccess(Long apkLength, String msg) {
                LiveDataBus.get()
                        .with(CommonBusConstant.UpdateApk.apkUrlLength, Long.class)
                        .postValue(apkLength);
            }

            @Override
            public void onFailure(int errorCode, String msg) {

            }
        });
    }

    @Override
    public void setOnUpdateStatusChangeListener(DownloadManager downloadManager, String url, String versionName) {
        UpdateApkUseCase updateApkUseCase = CacheFactory.obtainUseCase(UpdateApkUseCase.class);
        // Every callback logs under the UPDATE_APK tag. Only progress, completion and cancellation
        // are also pushed to the bus, each on a separate key. Start and install-start produce no
        // bus event.
        updateApkUseCase.setOnUpdateStatusChangeListener(downloadManager, url, versionName, new OnUpdateStatusChangeListener() {
            @Override
            public void onDownloadStart() {
                Q1LogUtils.i(Q1LogTagType.UPDATE_APK, "Download: 开始下载");
            }

            @Override
            public void onDownloading(int progress) {
                Q1LogUtils.i(Q1LogTagType.UPDATE_APK, "Download: progress = " + progress);
                // Progress is published as the raw int from the download manager, once per
                // callback.
                LiveDataBus.get()
                        .with(CommonBusConstant.UpdateApk.onDownloading, Integer.class)
                        .setValue(progress);
            }

            @Override
            public void onDownloadCompleted() {
                Q1LogUtils.i(Q1LogTagType.UPDATE_APK, "Download: 下载完成");
                // Completion carries no payload, so the constant true acts only as a signal to
                // observers of onDownloadCompleted.
                LiveDataBus.get()
                        .with(CommonBusConstant.UpdateApk.onDownloadCompleted, Boolean.class)
                        .setValue(true);
            }

            @Override
            public void onDownloadCancel() {
                Q1LogUtils.i(Q1LogTagType.UPDATE_APK, "Download: 下载取消");
                // The cancel channel is typed Object, but the value sent is still the flag true.
                LiveDataBus.get()
                        .with(CommonBusConstant.UpdateApk.onDownloadCancel, Object.class)
                        .setValue(true);
            }

            @Override
            public void onInstallStart() {}
        });
    }
}
