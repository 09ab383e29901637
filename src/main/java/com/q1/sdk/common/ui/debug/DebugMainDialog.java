package com.q1.sdk.common.ui.debug;

import android.view.View;

import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.ui.base.BaseSmallDialog;
import com.q1.sdk.common.ui.manager.CommonUIWindow;
import com.q1.sdk.common.ui.manager.UIManager;
import com.q1.sdk.common.usecase.ConfigUseCase;
import com.q1.sdk.common.utils.ResUtils;
import com.q1.sdk.core.R;

/**
 * Debug menu, opened once a debug detection code is accepted. It leads to the check id binding
 * and to the privacy-agreement switch; a game that does not use the privacy agreement gets the
 * page saying so instead.
 */
public class DebugMainDialog extends BaseSmallDialog {

    @Override
    public int getLayoutResId() {
        return R.layout.dialog_debug_main;
    }

    @Override
    public String getPageId() {
        return null;
    }

    @Override
    public void init() {
        findViewById(R.id.iv_debug_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                UIManager.getInstance().releaseALl();
            }
        });
        findViewById(R.id.btn_debug_check_id).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                UIManager.getInstance().show(CommonUIWindow.DebugCheckIdDialog);
            }
        });
        findViewById(R.id.btn_debug_private).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (CacheFactory.obtainUseCase(ConfigUseCase.class).needPolicyAgreement()) {
                    UIManager.getInstance().show(CommonUIWindow.DebugPrivateDialog, 0);
                } else {
                    UIManager.getInstance().show(CommonUIWindow.DebugNoPrivateDialog,
                            ResUtils.getString(R.string.q1_debug_no_private));
                }
            }
        });
    }
}
