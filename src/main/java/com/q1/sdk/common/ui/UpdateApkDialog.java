/*
 * An app-update dialog that shows the current and target versions and the package size, downloads
 * with a progress bar, and then installs. The presenter fetches the size and runs the download.
 * Results come back on four LiveDataBus channels observed in initData: size in bytes, progress,
 * completion and cancel. initView picks the confirm button's action once, from the DownloadManager
 * state at build time. Confirm installs an already-downloaded package, or starts a download only
 * after the size is known. mApkLength and the switching of layout visibility are the state these
 * paths share.
 */
package com.q1.sdk.common.ui;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.q1.common.androidx.lifecycle.Observer;
import com.q1.sdk.common.constants.CommonBusConstant;
import com.q1.sdk.common.constants.ToastCode;
import com.q1.sdk.common.constants.enums.Q1LogTagType;
import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.data.livedata.LiveDataBus;
import com.q1.sdk.common.download.DownloadManager;
import com.q1.sdk.common.entity.UpdateApkBuilder;
import com.q1.sdk.common.persenter.UpdateApkP;
import com.q1.sdk.common.repository.ContextRepository;
import com.q1.sdk.common.ui.base.BaseMvpDialog;
import com.q1.sdk.common.ui.weight.HProgressBar;
import com.q1.sdk.common.utils.NetWorkUtils;
import com.q1.sdk.common.utils.Q1ToastUtils;
import com.q1.sdk.common.utils.ResUtils;
import com.q1.sdk.common.utils.log.Q1LogUtils;
import com.q1.sdk.core.R;
import com.q1.sdk.utils.Q1Utils;

public class UpdateApkDialog extends BaseMvpDialog {

    /**
     * Its label and click action depend on whether a package for versionName is already
     * downloaded.
     */
    public Button confirmBtn;
    public String url, versionName;
    public HProgressBar mProgressbar;
    public LinearLayout mUpdateLayout, mUPdateLoadingLayout, mRetryLayout, mDownloadProgressLayout;
    public TextView apkVolumeTv, versionTv, currentVersionTv, updateVersionTv;
    /**
     * When true, the close icon is hidden so the dialog can't be closed from it.
     */
    public boolean isMandatoryUpdate;
    /**
     * Stays 0 until the size channel delivers a value; confirm refuses to start a download while
     * it is not above 0.
     */
    public long mApkLength = 0L;
    /**
     * Built in the field initializer right after super() returns. It is used for install checks
     * and is handed to the presenter on every download start.
     */
    public final DownloadManager downloadManager = new DownloadManager(getContext());


    /**
     * Only copies the builder's values here; views are bound later in initView.
     */
    public UpdateApkDialog(UpdateApkBuilder builder) {
        super();
        url = builder.getUrl();
        versionName = builder.getVersionName();
        isMandatoryUpdate = builder.isMandatoryUpdate();
    }

    @Override
    public String getPageId() {
        return "UA";
    }

    /**
     * Requests the package length first, then attaches the four observers in the order size,
     * progress, completion, cancel.
     */
    @Override
    public void initData() {
        ((UpdateApkP) mPresenter).getApkLength(url);
        LiveDataBus.get().with(CommonBusConstant.UpdateApk.apkUrlLength, Long.class).observe(this, new Observer<Long>() {
            @Override
            public void onChanged(Long aLong) {
                mApkLength = aLong;
                // Converts bytes to megabytes with two decimals; for example, 5242880 shows as
                // "5.00M".
                apkVolumeTv.setText( String.format("%.2f",aLong/1024.0/1024.0)+"M");
            }
        });
        LiveDataBus.get().with(CommonBusConstant.UpdateApk.onDownloading, Integer.class).observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(Integer progress) {
                // Progress is ignored, with a log entry, if the bar is not bound yet.
                if (mProgressbar == null) {
                    Q1LogUtils.i(Q1LogTagType.UPDATE_APK, "Download: mProgressbar is null.");
                    return;
                }
                mProgressbar.setProgress(progress);
            }
        });
        LiveDataBus.get().with(CommonBusConstant.UpdateApk.onDownloadCompleted, Boolean.class).observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                // When the download completes, the dialog tries to install. A false result shows a
                // tip asking for system permission, and the dialog is dismissed either way.
                if (!downloadManager.installApk()) {
                    Q1ToastUtils.showTips(CacheFactory.obtainRepository(ContextRepository.class).getActivity(), "请同意系统授权后重试安装~！");
                }
                dismiss();
            }
        });
        LiveDataBus.get().with(CommonBusConstant.UpdateApk.onDownloadCancel, Object.class).observe(this, new Observer<Object>() {
            @Override
            public void onChanged(Object o) {
                // A cancelled download swaps the progress row for the retry row; retry switches
                // them back.
                mDownloadProgressLayout.setVisibility(View.GONE);
                mRetryLayout.setVisibility(View.VISIBLE);
            }
        });
    }

    @Override
    public UpdateApkP initInject() {
        return new UpdateApkP();
    }

    @Override
    public int getLayoutResId() {
        return R.layout.dialog_update_apk;
    }

    @Override
    public void initView() {
        mProgressbar = findViewById(R.id.progressbar);
        mUpdateLayout = findViewById(R.id.update_ll);
        apkVolumeTv = findViewById(R.id.tv_apk_volume);
        versionTv = findViewById(R.id.tv_version);
        currentVersionTv = findViewById(R.id.tv_current_version);
        updateVersionTv = findViewById(R.id.tv_update_version);
        mUPdateLoadingLayout = findViewById(R.id.update_loading_ll);
        mRetryLayout = findViewById(R.id.ll_retry);
        mDownloadProgressLayout = findViewById(R.id.ll_download_progress);
        // versionName "1.2.0" shows as "v1.2.0". The current version comes from Q1Utils.getAppVer
        // with the same "v" prefix.
        versionTv.setText("v" + versionName);
        currentVersionTv.setText(ResUtils.getString(R.string.q1_current_version) + "v" + Q1Utils.getAppVer());
        updateVersionTv.setText(ResUtils.getString(R.string.q1_update_version) + "v" + versionName);
        confirmBtn = findViewById(R.id.btn_confirm_bc_ua02);
        if (isMandatoryUpdate) {
            // INVISIBLE keeps the icon's space in the layout. Its click listener is still set
            // below, but an invisible view does not receive clicks.
            ImageView closeIv = findViewById(R.id.iv_close_bc_ua01);
            closeIv.setVisibility(View.INVISIBLE);
        }
        // Both flags are read once and captured by the confirm listener, so the button's behaviour
        // stays fixed for this dialog's lifetime. Downloaded means install; otherwise start, or
        // resume when recoverDownload is true.
        boolean downloaded = downloadManager.isDownloaded(versionName);
        boolean recoverDownload = downloadManager.getRecoverDownload();
        if (downloaded) {
            confirmBtn.setText("开始安装");
        } else {
            confirmBtn.setText("开始更新");
            if (recoverDownload) {
                confirmBtn.setText("继续下载");
            }
        }
        confirmBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (downloaded) {
                    if (!downloadManager.installApk()) {
                        Q1ToastUtils.showTips(CacheFactory.obtainRepository(ContextRepository.class).getActivity(), "请同意系统授权后重试安装~！");
                    }
                    dismiss();
                } else {
                    // Without a network the click does nothing further here.
                    if (!NetWorkUtils.getNetworkStatus(ToastCode.CodeModule.OTHER, ToastCode.CodeFrom.BC)) {
                        return;
                    }
                    // With the size known, the dialog starts the download and swaps the update
                    // panel for the loading panel. Otherwise it shows a tip and asks for the size
                    // again, and the user must tap again once it arrives.
                    if (mApkLength > 0) {
                        startUpdate();
                        mUpdateLayout.setVisibility(View.GONE);
                        mUPdateLoadingLayout.setVisibility(View.VISIBLE);
                    } else {
                        Q1ToastUtils.showTips(CacheFactory.obtainRepository(ContextRepository.class).getActivity(), ResUtils.getString(R.string.q1_be_figuring_size));
                        // 安装包大小未知，重新获取
                        ((UpdateApkP) mPresenter).getApkLength(url);
                    }
                }
            }
        });
        findViewById(R.id.iv_close_bc_ua01).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        findViewById(R.id.btn_retry_bc_ua03).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retry also requires a network, restarts through startUpdate and brings the
                // progress row back.
                if (NetWorkUtils.getNetworkStatus(ToastCode.CodeModule.OTHER, ToastCode.CodeFrom.BC)) {
                    startUpdate();
                    mDownloadProgressLayout.setVisibility(View.VISIBLE);
                    mRetryLayout.setVisibility(View.GONE);
                }
            }
        });
    }


    /**
     * The only place this class begins a download; confirm and retry both pass the shared
     * downloadManager, url and versionName through here.
     */
    private void startUpdate() {
        ((UpdateApkP) mPresenter).setOnUpdateStatusChangeListener(downloadManager, url, versionName);
    }
}
