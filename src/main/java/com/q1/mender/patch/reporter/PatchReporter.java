package com.q1.mender.patch.reporter;

import com.q1.mender.patch.entity.ReportParams;

/** Receives each step of a patch: check, download, parse, install, uninstall. */
public interface PatchReporter {
    void onDownloadFailed(ReportParams params);

    void onDownloadSucceed(ReportParams params);

    void onInstallFailed(ReportParams params);

    void onInstallSucceed(ReportParams params);

    void onParseFailed(ReportParams params);

    void onParseSucceed(ReportParams params);

    void onUnInstall();

    void onUpdateCheck(ReportParams params);
}
