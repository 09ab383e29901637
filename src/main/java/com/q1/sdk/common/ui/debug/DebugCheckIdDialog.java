/*
 * Lets a tester view, clear or replace the cached checkId. init reads the cached value, pre-fills
 * the field and labels the button as unbind or confirm. A text watcher then enables the button
 * only for input of at least four characters. On click, the button's current label decides the
 * branch: unbind clears the stored value, while confirm wipes all cached data, stores the trimmed
 * input and exits the app after three seconds. Back and close both leave through UIManager without
 * saving.
 */
package com.q1.sdk.common.ui.debug;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.q1.sdk.common.constants.enums.Q1LogTagType;
import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.repository.AppRepository;
import com.q1.sdk.common.repository.ContextRepository;
import com.q1.sdk.common.ui.base.BaseSmallDialog;
import com.q1.sdk.common.ui.manager.UIManager;
import com.q1.sdk.common.usecase.DeviceUseCase;
import com.q1.sdk.common.utils.Q1CacheUtils;
import com.q1.sdk.common.utils.Q1ToastUtils;
import com.q1.sdk.common.utils.log.Q1LogUtils;
import com.q1.sdk.core.R;

/**
 * Debug模式相关弹窗 - Checkid
 */
public class DebugCheckIdDialog extends BaseSmallDialog {
    public ImageView mCloseIv;

    /**
     * 获取checkId
     */
    public String checkId;


    /**
     * 页面绑定控件
     */
    public EditText mCheckIdEdt;
    public Button mConfirmBtn;
    public Context context;

    /**
     * init runs before context is assigned, which works only because context is first read inside
     * the text watcher, and that fires after construction finishes.
     */
    public DebugCheckIdDialog() {
        init();
        context = getContext();
    }

    @Override
    public int getLayoutResId() {
        return R.layout.dialog_checkid_binding;
    }

    @Override
    public void init() {
        //从repository获取checkId缓存
        checkId = CacheFactory.obtainRepository(AppRepository.class).getCheckId();

        mCheckIdEdt = (EditText) findViewById(R.id.check_id);
        mConfirmBtn = (Button) findViewById(R.id.confirm);
        mCloseIv = (ImageView) findViewById(R.id.iv_debug_close);
        //返回按钮
        findViewById(R.id.iv_debug_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick( View view) {
                UIManager.getInstance().back();
            }
        });

        //检测是否有绑定
        if (!TextUtils.isEmpty(checkId)) {
            // The field is filled before the watcher is registered below, so this setText does not
            // reset the label to confirm and does not touch context while it is still null.
            mCheckIdEdt.setText(checkId);
            mCheckIdEdt.setSelection(checkId.length());
            mConfirmBtn.setText(R.string.check_id_unbind);
        } else {
            mConfirmBtn.setText(R.string.check_id_cofirm);
        }

        //注册文本监听器
        mCheckIdEdt.addTextChangedListener(new TextWatcher() {


            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Any edit, including a deletion, relabels the button as confirm, so the next
                // click takes the bind branch even when a checkId is still cached.
                mConfirmBtn.setText(R.string.check_id_cofirm);

                //判断按钮是否可点击
                if (editable.length() >= 4) {
                    //可点击
                    mConfirmBtn.setBackground(context.getResources().getDrawable(R.drawable.drawable_blue_btn));
                    mConfirmBtn.setEnabled(true);
                }

                // The two checks split on length four: "abc" (3) turns the button gray and
                // disabled, while "abcd" (4) turns it blue and enables it.
                if (editable.length() < 4) {
                    mConfirmBtn.setBackground(context.getResources().getDrawable(R.drawable.drawable_gray_new_btn));
                    mConfirmBtn.setEnabled(false);
                }
            }
        });

        //确认按钮
        mConfirmBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick( View view) {
                //解绑操作，删除checkid数值，更换按钮名称
                checkId = CacheFactory.obtainRepository(AppRepository.class).getCheckId();

               // The checkId re-read above is only logged; the branch below is chosen from the
               // button text, not from the cached value.
               Q1LogUtils.d(Q1LogTagType.COMMON,"checkId:"+checkId);
                Q1LogUtils.d(Q1LogTagType.COMMON,"btn_text"+mConfirmBtn.getText().toString());


                // The label is compared with the literal text, so this branch runs only while the
                // button still shows the unbind text set in init.
                if (mConfirmBtn.getText().toString().equals("解绑")) {
                    //清空checkid缓存
                    CacheFactory.obtainRepository(AppRepository.class).setCheckId("");
                    // Clearing the field fires the watcher, which sets the label to confirm and
                    // disables the button because the length 0 is below four.
                    mCheckIdEdt.setText("");
                    mConfirmBtn.setText(R.string.check_id_cofirm);
                    Q1ToastUtils.showTips(CacheFactory.obtainRepository(ContextRepository.class).getActivity(), "解绑成功");

                } else {//修改checkid操作
                    // All cache data is cleared first and the trimmed input is written afterwards,
                    // so the new checkId is what remains after the wipe.
                    Q1ToastUtils.showTips(CacheFactory.obtainRepository(ContextRepository.class).getActivity(), "已绑定checkid值并清除缓存，即将退出程序");
                    //清除缓存
                    Q1CacheUtils.clearAllData();
                    //获取输入框checkid值，写入缓存
                    CacheFactory.obtainRepository(AppRepository.class).setCheckId(mCheckIdEdt.getText().toString().trim());
                    //等待后退出程序
                    // The exit is posted 3000 ms ahead, so the click returns at once and the toast
                    // shows while the app waits.
                    mConfirmBtn.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // The exit is posted on the button's view, so it runs on the UI thread
                            // once the delay ends.
                            CacheFactory.obtainUseCase(DeviceUseCase.class).exit();
                        }
                    }, 3000);
                }
            }
        });
        //关闭按钮
        mCloseIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick( View view) {
                UIManager.getInstance().back();
            }
        });
    }

    @Override
    public String getPageId() {
        return null;
    }
}
