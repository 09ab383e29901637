/*
 * Small tip dialog that shows caller-supplied text and has one confirm button, which releases the
 * window through UIManager. The text is stored at construction and only applied in init, after the
 * layout views are looked up.
 */
package com.q1.sdk.common.ui;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.q1.sdk.common.ui.base.BaseSmallDialog;
import com.q1.sdk.common.ui.manager.CommonUIWindow;
import com.q1.sdk.common.ui.manager.UIManager;
import com.q1.sdk.common.ui.weight.BcShortButtonView;
import com.q1.sdk.core.R;

/**
 * 提供一个外部传文字的授权提示框
 */
public class AuthTipDialog extends BaseSmallDialog {

    public BcShortButtonView mConfirmBtn;
    public TextView mTipTv;

    /**
     * Defaults to empty, so the no-argument constructor keeps the layout's own tip text. init
     * overwrites the tip only when this is non-empty, and TextUtils.isEmpty also treats null as
     * empty.
     */
    public String mContent = "";

    public AuthTipDialog() {

    }

    public AuthTipDialog(String content) {
        mContent = content;
    }

    @Override
    public String getPageId() {
        return "RT";
    }

    @Override
    public int getLayoutResId() {
        return R.layout.dialog_auth_tip;
    }

    @Override
    public void init() {
        mTipTv = (TextView) findViewById(R.id.tv_tip);
        mConfirmBtn = (BcShortButtonView) findViewById(R.id.btn_confirm_bc_rt02);

        if (!TextUtils.isEmpty(mContent)) {
            mTipTv.setText(mContent);
        }

        mConfirmBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UIManager.getInstance().release(CommonUIWindow.AuthTipDialog);
            }
        });
    }
}
