/*
 * Deprecated two-button tip dialog whose message and button labels are fixed at construction and
 * applied in init. Confirm and cancel clicks go to an optional listener. Cancel always dismisses
 * afterwards, while confirm dismisses only when isConfirmDismiss is true.
 * ConfirmAndCancelMvpDialog has the same behaviour on the MVP base class.
 */
package com.q1.sdk.common.ui;

import android.view.View;
import android.widget.TextView;

import com.q1.sdk.common.ui.base.BaseSmallDialog;
import com.q1.sdk.common.ui.weight.BcShortButtonView;
import com.q1.sdk.common.ui.weight.BcShortWhiteButtonView;
import com.q1.sdk.core.R;

/**
 * 确认取消框
 */
@Deprecated
public class ConfirmAndCancelDialog extends BaseSmallDialog {

    public TextView mTipTv;
    public BcShortButtonView mConfirmBtn;
    public BcShortWhiteButtonView mCancelBtn;

    /**
     * When false, a confirm click only notifies the listener, and the dialog stays open until
     * cancel is pressed or it is closed elsewhere.
     */
    public final boolean isConfirmDismiss;
    public final String mMsg;
    public final String mConfirmMsg;
    public final String mCancelMsg;
    public final OnConfirmAndCancelClickListener clickListener;

    public ConfirmAndCancelDialog(String msg, String confirmMsg, String cancelMsg, boolean isConfirmDismiss, OnConfirmAndCancelClickListener listener) {
        this.mMsg = msg;
        this.mConfirmMsg = confirmMsg;
        this.mCancelMsg = cancelMsg;
        this.isConfirmDismiss = isConfirmDismiss;
        this.clickListener = listener;
    }

    @Override
    public String getPageId() {
        return null;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.dialog_confirm_cancel;
    }

    @Override
    public void init() {
        title(R.string.q1_tip);
        shouldShowBack(false);
        // With back and close hidden, the two buttons are the dialog's only way out.
        shouldShowClose(false);

        mTipTv = (TextView) findViewById(R.id.tv_tip);
        mConfirmBtn = (BcShortButtonView) findViewById(R.id.btn_ok);
        mCancelBtn = (BcShortWhiteButtonView) findViewById(R.id.btn_cancel);

        mTipTv.setText(mMsg);
        mConfirmBtn.setText(mConfirmMsg);
        mCancelBtn.setText(mCancelMsg);

        // Listeners are attached after the view fields are assigned, because initEvent uses them.
        initEvent();
    }

    private void initEvent() {

        mConfirmBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null) {
                    // The listener runs before any dismiss, so the dialog is still showing when it
                    // is called.
                    clickListener.onConfirmClick(v);
                }

                if (isConfirmDismiss) {
                    dismiss();
                }
            }
        });

        mCancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null) {
                    clickListener.onCancelClick(v);
                }

                dismiss();
            }
        });

    }

    public interface OnConfirmAndCancelClickListener {
        void onConfirmClick(View v);

        void onCancelClick(View v);
    }
}
