/*
 * Toggles the "q1_debug" preference that decides whether the privacy agreement is skipped. init
 * reads the flag to choose the title and description, so the dialog describes what confirming will
 * do. Confirm flips the flag, shows a toast, resets three privacy states in PrivacyRepository and
 * exits the app three seconds later. Back, close and cancel all return through UIManager and
 * change nothing.
 */
package com.q1.sdk.common.ui.debug;

import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.q1.common.util.SpUtils;
import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.repository.PrivacyRepository;
import com.q1.sdk.common.ui.base.BaseSmallDialog;
import com.q1.sdk.common.ui.manager.UIManager;
import com.q1.sdk.common.usecase.DeviceUseCase;
import com.q1.sdk.common.utils.ResUtils;
import com.q1.sdk.core.R;

/**
 * Debug调试，切换是否跳过隐私协议的弹窗
 */
public class DebugPrivateDialog extends BaseSmallDialog {
    //返回
    public ImageView mDebugBackIv;
    //关闭
    public ImageView mDebugCloseIv;
    //标题
    public TextView mTitleTv;
    //名字
    public TextView mNameTv;
    //取消
    public Button mCancelBt;
    //确定
    public Button mOkBt;

    //类型
    public int mType;


    public DebugPrivateDialog(int type) {
        super();
        mType = type;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.dialog_debug_private;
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
        mNameTv = (TextView) findViewById(R.id.tv_name);
        mCancelBt = (Button) findViewById(R.id.btn_cancel);
        mOkBt = (Button) findViewById(R.id.btn_confirm);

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
        // With the flag false the dialog offers to skip the privacy agreement, and with it true it
        // offers to stop skipping, matching the flip done on confirm.
        if (!SpUtils.getBoolean("q1_debug")) {
            mTitleTv.setText(R.string.q1_debug_jump_private);
            mNameTv.setText(R.string.q1_debug_jump_private_exit);
        } else {
            mTitleTv.setText(R.string.q1_debug_exit_private);
            mNameTv.setText(R.string.q1_debug_exit_private_exit);
        }

        mCancelBt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                UIManager.getInstance().back();
            }
        });
        // 切换调试标志，清除隐私状态然后退出APP
        mOkBt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String tip;
                // The flag is read again at click time rather than reusing the value from init.
                // true is written back as false with the exit tip, and false is written as true
                // with the jump tip.
                if (SpUtils.getBoolean("q1_debug")) {
                    SpUtils.putBoolean("q1_debug", false);
                    tip = ResUtils.getString(R.string.q1_debug_exit_private_tip);
                } else {
                    SpUtils.putBoolean("q1_debug", true);
                    tip = ResUtils.getString(R.string.q1_debug_jump_private_tip);
                }
                Toast.makeText(getContext(), tip, Toast.LENGTH_SHORT).show();

                // 删除已经上报的标志位（即重新进入APP需要重新上报）
                CacheFactory.obtainRepository(PrivacyRepository.class).setReporterOnStart(false);
                // The agreement and checked states are cleared as well, so no earlier privacy
                // choice carries into the next launch under the new flag setting.
                CacheFactory.obtainRepository(PrivacyRepository.class).setAgreePrivacyPolicy(false);
                CacheFactory.obtainRepository(PrivacyRepository.class).setCheckedPrivacy(false);

                // The Handler is created inside onClick on the main thread, so the exit runs there
                // after the 3000 ms delay, giving the toast time to appear first.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        CacheFactory.obtainUseCase(DeviceUseCase.class).exit();
                    }
                }, 3 * 1000);
            }
        });
    }

}
