package com.q1.sdk.common.interf;

import com.q1.sdk.common.download.DownloadManager;
import com.q1.sdk.common.ui.base.IBaseModel;
import com.q1.sdk.common.ui.base.IBasePresenter;

/**
 * Contract of the update dialog: its presenter asks for the package size and starts the download.
 */
public interface UpdateApkC {

    interface M extends IBaseModel {
    }

    interface P extends IBasePresenter<Object> {

        void getApkLength(String url);

        void setOnUpdateStatusChangeListener(DownloadManager downloadManager, String url, String versionName);
    }
}
