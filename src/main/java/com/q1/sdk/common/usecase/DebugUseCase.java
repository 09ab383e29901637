/*
 * Verifies a debug detection code with the server and acts on the outcome. On success it opens the
 * debug main dialog and posts true on the checkDebugCode bus channel. On failure it shows the
 * server message as a toast over the current activity and posts false. Either way it reports the
 * result through track, tagged with SUC_TYPE or FAIL_TYPE.
 */
package com.q1.sdk.common.usecase;

import android.app.Activity;

import com.q1.sdk.callback.InnerCallback;
import com.q1.sdk.common.constants.CommonBusConstant;
import com.q1.sdk.common.constants.ReportConstants;
import com.q1.sdk.common.constants.enums.Q1LogTagType;
import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.data.livedata.LiveDataBus;
import com.q1.sdk.common.helper.ParamsHelper;
import com.q1.sdk.common.http.CommonApiRequest;
import com.q1.sdk.common.report.ReportHelper;
import com.q1.sdk.common.repository.ContextRepository;
import com.q1.sdk.common.ui.manager.CommonUIWindow;
import com.q1.sdk.common.ui.manager.UIManager;
import com.q1.sdk.common.usecase.interf.IUseCase;
import com.q1.sdk.common.utils.Q1ToastUtils;
import com.q1.sdk.common.utils.log.Q1LogUtils;

public class DebugUseCase implements IUseCase {
    /**
     * The detection code is passed unchanged to both the request and the report, so the tracked
     * event records exactly the code that was checked.
     */
    public void checkDebugCode(String detectionCode) {
        CommonApiRequest.getInstance().checkDebugCode(detectionCode, new InnerCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean aBoolean, String msg) {
                Q1LogUtils.i(Q1LogTagType.LOGIN_ACCOUNT, "checkDebugCode Success");
                UIManager.getInstance().show(CommonUIWindow.DebugMainDialog);
                LiveDataBus.get().with(CommonBusConstant.AccountLoginRegister.checkDebugCode, Boolean.class).setValue(true);
                // Success is reported with result code 0 because this callback receives no code.
                track(SUC_TYPE, msg, 0, detectionCode);
            }

            @Override
            public void onFailure(int code, String msg) {
                Q1LogUtils.i(Q1LogTagType.LOGIN_ACCOUNT, "checkDebugCode Failure, errorCode:" + code + ", msg = " + msg);
                // The toast uses whatever activity ContextRepository holds at the moment the
                // failure arrives.
                Activity activity = CacheFactory.obtainRepository(ContextRepository.class).getActivity();
                Q1ToastUtils.showTips(activity, msg);
                LiveDataBus.get().with(CommonBusConstant.AccountLoginRegister.checkDebugCode, Boolean.class).setValue(false);
                track(FAIL_TYPE, msg, code, detectionCode);
            }
        });
    }

    /**
     * Type values sent in the report: 0 marks a failed check and SUC_TYPE (1) a passed one.
     */
    public static final int FAIL_TYPE = 0;

    public static final int SUC_TYPE = 1;

    /**
     * Sends one event carrying msg, result_code, type and detectionCode; callers pass SUC_TYPE or
     * FAIL_TYPE as type.
     */
    public void track(int type, String msg, int resultCode, String detectionCode) {
        ReportHelper.track(ReportConstants.REQUEST_DEBUG_DETECTION_CODE_RESULT, ParamsHelper
                .createParams()
                .put(ReportConstants.MSG, msg)
                .put("result_code", resultCode)
                .put(ReportConstants.TYPE, type)
                .put("detectionCode", detectionCode)
                .build());
    }
}
