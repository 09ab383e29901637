/*
 * Declares the analytics reporting contract: uploading an HTTP entity, recording local and UI
 * actions, tracking which dialog class is on top with an optional page id, and uploading SDK
 * actions by event type.
 */
package com.q1.sdk.common.usecase.interf;

import android.app.Dialog;

import com.q1.sdk.common.report.HttpUploadEntity;

import java.util.Map;

public interface IAnalyticsReportUseCase {
    void actionsUploadHttp(HttpUploadEntity entity);

    void addLocalAction(String actionInfo);

    Map<String, String> addLocalMap();

    void addTopDialogMap(Class<? extends Dialog> clazz);

    void addTopDialogMap(Class<? extends Dialog> clazz, String pageId);

    void addUiAction(String actionInfo);

    String getLocalErrMsgState(String eventType, String errMsg);

    String getTopDialogPageId();

    void removeTopDialogMap(Class<? extends Dialog> clazz);

    void uploadSdkActions(int eventType);
}
