/*
 * Shows a debug notice whose title comes from the constructor. init puts that title in the header
 * and makes both the back and close icons return to the previous page through UIManager.
 */
package com.q1.sdk.common.ui.debug;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.q1.sdk.common.ui.base.BaseSmallDialog;
import com.q1.sdk.common.ui.manager.UIManager;
import com.q1.sdk.core.R;

/**
 * Debug调试，非隐私协议下进入调试的弹窗
 */
public class DebugNoPrivateDialog extends BaseSmallDialog {
    //返回
    public ImageView mDebugBackIv;
    //关闭
    public ImageView mDebugCloseIv;
    //标题
    public TextView mTitleTv;
    //标题文字
    public String mTitle;


    /**
     * The title is only stored here and is shown once init has looked up the views.
     */
    public DebugNoPrivateDialog(String title) {
        mTitle = title;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.dialog_debug_no_private;
    }

    @Override
    public String getPageId() {
        return null;
    }

    @Override
    public void init() {
        mDebugBackIv = (ImageView) findViewById(R.id.iv_debug_back);
        mDebugCloseIv = (ImageView) findViewById(R.id.iv_debug_close);
        mTitleTv = (TextView) findViewById(R.id.tv_title);
        // A null title leaves the header empty, because TextView treats null text as an empty
        // string.
        mTitleTv.setText(mTitle);
        mDebugBackIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                UIManager.getInstance().back();
            }
        });
        mDebugCloseIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                UIManager.getInstance().back();
            }
        });
    }
}
