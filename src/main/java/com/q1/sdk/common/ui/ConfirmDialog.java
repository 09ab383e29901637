/*
 * Single-button tip dialog whose message is set at construction. A confirm click is only forwarded
 * to the optional listener and never dismisses the dialog, so closing is left to the listener or
 * other code.
 */
package com.q1.sdk.common.ui;

import android.view.View;
import android.widget.TextView;

import com.q1.sdk.common.ui.base.BaseSmallDialog;
import com.q1.sdk.common.ui.weight.BcShortButtonView;
import com.q1.sdk.core.R;

/**
 * 确认框
 */
public class ConfirmDialog extends BaseSmallDialog {

    public BcShortButtonView mConfirmBtn;

    public final String mMsg;

    public final OnConfirmListener mOnConfirmListener;

    public ConfirmDialog(String msg, OnConfirmListener onConfirmListener) {
        this.mMsg = msg;
        this.mOnConfirmListener = onConfirmListener;
    }

    @Override
    public String getPageId() {
        return null;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.dialog_confirm;
    }

    @Override
    public void init() {
        title(R.string.q1_tip);
        shouldShowBack(false);
        shouldShowClose(false);

        TextView mTipTv = (TextView) findViewById(R.id.tv_tip);
        mConfirmBtn = (BcShortButtonView) findViewById(R.id.btn_ok);
        mConfirmBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a listener the button does nothing, and the dialog does not close
                // either.
                if (mOnConfirmListener == null) {
                    return;
                }
                mOnConfirmListener.onConfirmClick(v);
            }
        });

        mTipTv.setText(mMsg);
    }

    /**
     * Works only after init has created mConfirmBtn. Called earlier, it silently does nothing, and
     * the later init does not reapply the text.
     */
    public void setConfirmText(String msg) {
        if (mConfirmBtn == null) {
            return;
        }
        mConfirmBtn.setText(msg);
    }

    public interface OnConfirmListener {
        void onConfirmClick(View v);
    }
}
