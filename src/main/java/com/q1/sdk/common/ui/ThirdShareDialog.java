/*
 * A bottom-anchored share sheet offering four share targets for one ThirdShareInfo. initData
 * attaches an observer to the initConfigView bus channel and then asks the ThirdShareP presenter
 * for config, so the presenter's answer comes back through the bus and sets which icons show and
 * how labels are coloured. A tap on a row is debounced and then handed to the presenter with the
 * activity and the share info. The close icon and the outer background both release the dialog
 * through UIManager and report a close event, typed 1 or 2 so the two paths can be told apart.
 */
package com.q1.sdk.common.ui;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.q1.common.androidx.lifecycle.Observer;
import com.q1.sdk.common.constants.CommonBusConstant;
import com.q1.sdk.common.constants.ReportConstants;
import com.q1.sdk.common.data.livedata.LiveDataBus;
import com.q1.sdk.common.entity.OtherShareInitBean;
import com.q1.sdk.common.entity.ThirdShareInfo;
import com.q1.sdk.common.persenter.ThirdShareP;
import com.q1.sdk.common.report.ReportHelper;
import com.q1.sdk.common.ui.base.BaseMvpDialog;
import com.q1.sdk.common.ui.manager.CommonUIWindow;
import com.q1.sdk.common.ui.manager.UIManager;
import com.q1.sdk.common.utils.AntiShakeUtils;
import com.q1.sdk.core.R;

import java.util.HashMap;
import java.util.Map;

/**
 * @name 第三方分享弹窗
 */
public class ThirdShareDialog extends BaseMvpDialog implements View.OnClickListener {

    /**
     * Clickable rows, one per share target; their ids are the ones onClick switches on.
     */
    public LinearLayout mLlWxFriends, mLlWxCircle, mLlQqFriends, mLlQqZone;
    /**
     * Labels whose text colour is set per platform pair when config arrives.
     */
    public TextView mTvWxFriends, mTvWxCircle, mTvQqFriends, mTvQqZone;
    /**
     * Icons whose visibility is set one by one when config arrives.
     */
    public ImageView mIvWxFriends, mIvWxCircle, mIvQqFriends, mIvQqZone;
    /**
     * Passed to every presenter share call, next to the share info.
     */
    public Activity mActivity;
    /**
     * Share payload, used both for the config request and for each share call.
     */
    public ThirdShareInfo mThirdShareInfo;

    /**
     * Keeps the activity in its own field as well as passing it to super, because the share calls
     * need it later.
     */
    public ThirdShareDialog(Activity activity, ThirdShareInfo thirdShareInfo) {
        super(activity);
        this.mActivity = activity;
        this.mThirdShareInfo = thirdShareInfo;
    }

    @Override
    public String getPageId() {
        return "TS";
    }

    @Override
    public void initData() {
        // Visibility is set per target, but colour comes from only two values. Both Wx labels get
        // getWxTextInstallColor and both Qq labels get getQqTextInstallColor.
        LiveDataBus.get().with(CommonBusConstant.ThirdShare.initConfigView, OtherShareInitBean.class).observe(this, new Observer<OtherShareInitBean>() {
            @Override
            public void onChanged(OtherShareInitBean bean) {
                mIvWxFriends.setVisibility(bean.getWxFriendsVisibility());
                mIvWxCircle.setVisibility(bean.getWxZoneVisibility());
                mIvQqFriends.setVisibility(bean.getQqFriendsVisibility());
                mIvQqZone.setVisibility(bean.getQqZoneVisibility());

                mTvWxFriends.setTextColor(bean.getWxTextInstallColor());
                mTvWxCircle.setTextColor(bean.getWxTextInstallColor());
                mTvQqFriends.setTextColor(bean.getQqTextInstallColor());
                mTvQqZone.setTextColor(bean.getQqTextInstallColor());
            }
        });
        ((ThirdShareP) mPresenter).getConfigData(mThirdShareInfo);
    }

    @Override
    public void initDialog() {
        // super runs first, and the window settings then replace what it set. Zero decor padding
        // with MATCH_PARENT width lets the sheet span the full width. The transparent background,
        // bottom gravity and animation style make it slide up from the bottom edge.
        super.initDialog();
        Window window = getWindow();
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.width = ViewGroup.LayoutParams.MATCH_PARENT;
        window.setAttributes(attributes);
        window.getDecorView().setBackgroundResource(R.color.transparent);
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.BottomDialog_Animation);
    }

    @Override
    public ThirdShareP initInject() {
        // onClick and initData cast mPresenter to ThirdShareP, which holds only because this
        // returns that type.
        return new ThirdShareP();
    }

    @Override
    public int getLayoutResId() {
        return R.layout.dialog_share;
    }

    @Override
    public void initView() {
        // Reports a show event every time the view is built, before any view is bound.
        ReportHelper.track(ReportConstants.SHOW_THIRD_SHARE_UI);
        mLlWxFriends = findViewById(R.id.ll_share_bc_ts02);
        mLlWxCircle = findViewById(R.id.ll_share_bc_ts03);
        mLlQqFriends = findViewById(R.id.ll_share_bc_ts04);
        mLlQqZone = findViewById(R.id.ll_share_bc_ts05);
        mTvWxFriends = findViewById(R.id.tv_wx_friend);
        mTvWxCircle = findViewById(R.id.tv_wx_zone);
        mTvQqFriends = findViewById(R.id.tv_qq_friend);
        mTvQqZone = findViewById(R.id.tv_qq_zone);
        mIvWxFriends = findViewById(R.id.iv_wx_friend);
        mIvWxCircle = findViewById(R.id.iv_wx_zone);
        mIvQqFriends = findViewById(R.id.iv_qq_friend);
        mIvQqZone = findViewById(R.id.iv_qq_zone);
        // All four rows and the close icon share this dialog's onClick, which tells them apart by
        // view id.
        mLlWxFriends.setOnClickListener(this);
        mLlWxCircle.setOnClickListener(this);
        mLlQqFriends.setOnClickListener(this);
        mLlQqZone.setOnClickListener(this);
        findViewById(R.id.iv_share_bc_ts98).setOnClickListener(this);
        // 点击弹窗外部区域关闭
        findViewById(R.id.rl_share_bg).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Outer-background tap: release first, then report close with type 2.
                disMissThirdShareDialog();
                trackTypeMap(ReportConstants.THIRD_SHARE_CLICK_CLOSE, 2);
            }
        });
        // 拦截内容区域的点击，避免触发外部关闭
        findViewById(R.id.ly_share_bg).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // The id is read first, but a click judged invalid by AntiShakeUtils returns before any
        // share or close runs.
        if (AntiShakeUtils.isInvalidClick(view)) {
            return;
        }
        if (id == R.id.ll_share_bc_ts02) {
            ((ThirdShareP) mPresenter).doWxShareFriends(mActivity, mThirdShareInfo);
        } else if (id == R.id.ll_share_bc_ts03) {
            ((ThirdShareP) mPresenter).doWxShareZone(mActivity, mThirdShareInfo);
        } else if (id == R.id.ll_share_bc_ts04) {
            ((ThirdShareP) mPresenter).doQqShareFriends(mActivity, mThirdShareInfo);
        } else if (id == R.id.ll_share_bc_ts05) {
            ((ThirdShareP) mPresenter).doQqShareZone(mActivity, mThirdShareInfo);
        } else if (id == R.id.iv_share_bc_ts98) {
            // Close-icon path reports type 1 before releasing, the reverse of the background
            // path's order.
            trackTypeMap(ReportConstants.THIRD_SHARE_CLICK_CLOSE, 1);
            disMissThirdShareDialog();
        }
    }

    /**
     * 关闭当前Dialog
     */
    private void disMissThirdShareDialog() {
        // Dismisses through UIManager.release with this dialog's CommonUIWindow key rather than by
        // calling dismiss directly.
        UIManager.getInstance().release(CommonUIWindow.ThirdShareDialog);
    }

    private void trackTypeMap(String trackId, int value) {
        // Builds a one-entry map under ReportConstants.TYPE, for example TYPE→1 for the close
        // icon, and sends it with the given track id.
        Map<String, Object> map = new HashMap<>();
        map.put(ReportConstants.TYPE, value);
        ReportHelper.track(trackId, map);
    }
}
