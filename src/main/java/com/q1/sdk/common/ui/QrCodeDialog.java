/*
 * Shows a centered dialog with a checkbox whose state survives restarts through SpUtils under one
 * key. On init it reports that the dialog was shown and restores the saved state into the
 * checkbox. Ticking the box, or tapping the tv_close text (which flips it), saves the new state
 * and reports it through trackReport. The close icon reports a close event, calls
 * PopBizUtils.closeQrCodeEffect and closes the dialog.
 */
package com.q1.sdk.common.ui;

import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.q1.common.reporter.ReportApi;
import com.q1.common.reporter.ReportTarget;
import com.q1.common.util.SpUtils;
import com.q1.sdk.common.constants.ReportConstants;
import com.q1.sdk.common.ui.base.BaseDialog;
import com.q1.sdk.core.R;
import com.q1.sdk.utils.TimeUtils;

public class QrCodeDialog extends BaseDialog {

    /**
     * Storage key for the checkbox state, read on every init and written on every change.
     */
    private static final String QR_CODE_STATE = "q1_fzp_state";

    public CheckBox mCheckBox;
    /**
     * Mirrors the checkbox; after setup it changes only inside the change listener.
     */
    public boolean isChecked;

    @Override
    public int getLayoutResId() {
        return R.layout.dialog_qr_code;
    }

    @Override
    public String getPageId() {
        return null;
    }

    @Override
    public void init() {

        title("");
        shouldShowBack(false);
        shouldShowClose(false);
        Window window = getWindow();

        //上报
        ReportApi.action(ReportConstants.SHOW_ANTI_FRAUD_UI)
                .target(ReportTarget.THINKING_SDK)
                .track();

        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.CENTER;
        // The back key can cancel the dialog, but a touch outside it does not.
        setCancelable(true);
        setCanceledOnTouchOutside(false);
        window.setAttributes(params);

        mCheckBox = (CheckBox) findViewById(R.id.checkbox);


        isChecked = SpUtils.getBoolean(QR_CODE_STATE);
        // The saved state is applied before the listener is attached, so restoring it neither
        // saves nor reports anything.
        mCheckBox.setChecked(isChecked);
        mCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                isChecked = b;
                mCheckBox.setChecked(b);
                SpUtils.putBoolean(QR_CODE_STATE, b);
                trackReport(b);
            }
        });
        findViewById(R.id.tv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Flips the stored state: true unchecks and saves false, false checks and saves
                // true; setChecked on a changed state also runs the change listener, which is what
                // updates isChecked.
                if (isChecked) {
                    mCheckBox.setChecked(false);
                    SpUtils.putBoolean(QR_CODE_STATE, false);
                    trackReport(false);
                } else {
                    mCheckBox.setChecked(true);
                    SpUtils.putBoolean(QR_CODE_STATE, true);
                    trackReport(true);
                }
            }
        });

        findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ReportApi.action(ReportConstants.ANTIFRAUD_CLICK_CLOSE_UI)
                        .target(ReportTarget.THINKING_SDK)
                        .track();
                PopBizUtils.closeQrCodeEffect();
                close();
            }
        });
    }

    /**
     * Reports the selection with the current time in whole seconds, converted by
     * TimeUtils.conversionTime; for example 5,123 ms becomes 5 by integer division before
     * conversion.
     */
    public void trackReport(boolean b) {
        ReportApi.action(ReportConstants.ANTIFRAUD_CLICK_WEEK_NO_SHOW)
                .params(ReportConstants.IS_SELECT, b)
                .params(ReportConstants.TIME, TimeUtils.conversionTime(System.currentTimeMillis() / 1000))
                .target(ReportTarget.THINKING_SDK)
                .track();
    }
}
