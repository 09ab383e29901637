/*
 * MVP-based twin of ConfirmAndCancelDialog, and the variant that DialogFactory builds for
 * CommonUIWindow.ConfirmAndCancelDialog. Setup is split across the base class hooks: initInject
 * supplies a ConfirmAndCancelP presenter, initView looks up the views and wires the clicks, and
 * initData fills in the message and labels. initData therefore needs initView to have run first,
 * or the view fields are still null. Unlike the older dialog, it sets no title and does not touch
 * the back or close controls.
 */
package com.q1.sdk.common.ui;

import android.view.View;
import android.widget.TextView;

import com.q1.sdk.common.persenter.ConfirmAndCancelP;
import com.q1.sdk.common.ui.base.BaseMvpSmallDialog;
import com.q1.sdk.common.ui.weight.BcShortButtonView;
import com.q1.sdk.common.ui.weight.BcShortWhiteButtonView;
import com.q1.sdk.core.R;

public class ConfirmAndCancelMvpDialog extends BaseMvpSmallDialog {

    public TextView mTipTv;
    public BcShortButtonView mConfirmBtn;
    public BcShortWhiteButtonView mCancelBtn;

    /**
     * When false, confirm only notifies the listener and the dialog stays open. DialogFactory
     * fills this from param[3].
     */
    public final boolean isConfirmDismiss;
    public final String mMsg;
    public final String mConfirmMsg;
    public final String mCancelMsg;
    public final OnConfirmAndCancelClickListener clickListener;


    public ConfirmAndCancelMvpDialog(String msg, String confirmMsg, String cancelMsg, boolean isConfirmDismiss, OnConfirmAndCancelClickListener listener) {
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
    public ConfirmAndCancelP initInject() {
        // Returns a fresh presenter for each dialog instance. Nothing in this class uses it
        // directly.
        return new ConfirmAndCancelP();
    }

    @Override
    public void initView() {
        mTipTv = (TextView) findViewById(R.id.tv_tip);
        mConfirmBtn = (BcShortButtonView) findViewById(R.id.btn_ok);
        mCancelBtn = (BcShortWhiteButtonView) findViewById(R.id.btn_cancel);

        initEvent();
    }

    @Override
    public void initData() {
        mTipTv.setText(mMsg);
        mConfirmBtn.setText(mConfirmMsg);
        mCancelBtn.setText(mCancelMsg);
    }

    private void initEvent() {

        mConfirmBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null) {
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

                // Cancel always closes, whatever isConfirmDismiss is set to.
                dismiss();
            }
        });

    }

    /**
     * This is a separate type from ConfirmAndCancelDialog.OnConfirmAndCancelClickListener.
     * DialogFactory casts param[4] to this nested type, so passing the other listener fails with
     * ClassCastException.
     */
    public interface OnConfirmAndCancelClickListener {
        void onConfirmClick(View v);

        void onCancelClick(View v);
    }
}
