/*
 * Tells the user the network is unavailable, offering a button that opens the system network
 * settings and a close link that releases the dialog through UIManager under the
 * CommonUIWindow.NetworkTipDialog key. On Xiaomi phones running Android S or newer, init replaces
 * the tip with a device-specific string and turns it into HTML, so the quoted "联网控制" phrase shows
 * bold in a gold colour. Any failure while formatting is sent to Q1ExceptionManager and the tip
 * stays as plain text.
 */
package com.q1.sdk.common.ui;

import android.os.Build;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.q1.sdk.common.exception.Q1ExceptionManager;
import com.q1.sdk.common.exception.UnknownEnum;
import com.q1.sdk.common.ui.base.BaseSmallDialog;
import com.q1.sdk.common.ui.manager.CommonUIWindow;
import com.q1.sdk.common.ui.manager.UIManager;
import com.q1.sdk.common.ui.weight.BcButtonView;
import com.q1.sdk.common.utils.NetWorkUtils;
import com.q1.sdk.common.utils.ResUtils;
import com.q1.sdk.core.R;

/**
 * @description: 网络不可用提示对话框
 */
public class NetworkTipDialog extends BaseSmallDialog {
    public BcButtonView mConfirmBtn;
    public TextView mCloseTv;
    public TextView mTipTv;

    /**
     * Newlines become <br /> so that line breaks survive Html.fromHtml, then every occurrence of
     * each keyword is wrapped in font and strong tags; for example "打开\n\"联网控制\"" becomes "打开<br
     * /><font color=\"#BC9600\"><strong>\"联网控制\"</strong></font>".
     */
    private String changeTextColor(String text,String[] keyword){
          text = text.replace("\n", "<br />").
                  replace(" ", " ");
        for (String key : keyword) {
            text = text.replace(key,"<font color=\"#BC9600\"><strong>"+key+"</strong></font>");
        }
        return text;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.dialog_network_tip;
    }

    @Override
    public void init() {
        mConfirmBtn = (BcButtonView) findViewById(R.id.btn_confirm_bc_nt02);
        mCloseTv = (TextView) findViewById(R.id.tv_close_tip_bc_nt03);
        mTipTv = (TextView) findViewById(R.id.tv_tip);
        if(NetWorkUtils.isXiaomiPhone() && Build.VERSION.SDK_INT >=  Build.VERSION_CODES.S){
            mTipTv.setText(ResUtils.getString(R.string.q1_not_online_xiaomi_tip));
            // Highlighting is skipped when the resource resolves to empty text.
            if(!TextUtils.isEmpty(mTipTv.getText().toString())){
                try {
                    String temp = mTipTv.getText().toString();
                    // The quote marks are part of the keyword, so only the quoted form of the
                    // phrase is highlighted.
                    String keyword = "\"联网控制\"";
                    String text = changeTextColor(temp,new String[]{keyword});
                    mTipTv.setText(Html.fromHtml(text));
                }catch (Exception e){
                    Q1ExceptionManager.getInstance().getExceptionListener()
                            .onSdkUnknownException(UnknownEnum.BaseModule.UI, "NetworkTipDialog : "+e.toString());
                }

            }
        }
        mConfirmBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NetWorkUtils.settingNetwork(getContext());
            }
        });

        mCloseTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing goes through UIManager rather than dismiss, so the manager releases the
                // dialog it is tracking.
                UIManager.getInstance().release(CommonUIWindow.NetworkTipDialog);
            }
        });

    }

    @Override
    public String getPageId() {
        return "NT";
    }
}
