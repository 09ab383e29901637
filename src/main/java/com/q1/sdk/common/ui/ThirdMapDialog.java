/*
 * Shows a bottom sheet listing map apps that can navigate to a cached destination. initDialog
 * makes the window full width, transparent, bottom-aligned and animated. initView reports the show
 * event; tapping the background or the cancel text reports a close and releases the sheet through
 * UIManager. The title comes from the MapInfo cached in MapRepository, and the list from the same
 * repository. Picking an item copies its map type into the cached MapInfo and passes it to the
 * ThirdMapP presenter's goIntent.
 */
package com.q1.sdk.common.ui;

import android.app.Activity;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ListView;
import android.widget.TextView;

import com.q1.sdk.common.adapter.MapAdapter;
import com.q1.sdk.common.constants.ReportConstants;
import com.q1.sdk.common.constants.enums.Q1LogTagType;
import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.entity.MapInfo;
import com.q1.sdk.common.persenter.ThirdMapP;
import com.q1.sdk.common.report.ReportHelper;
import com.q1.sdk.common.repository.MapRepository;
import com.q1.sdk.common.ui.base.BaseMvpDialog;
import com.q1.sdk.common.ui.manager.CommonUIWindow;
import com.q1.sdk.common.ui.manager.UIManager;
import com.q1.sdk.common.utils.log.Q1LogUtils;
import com.q1.sdk.core.R;

public class ThirdMapDialog extends BaseMvpDialog {
    public TextView mMapTitle;
    public ListView mMapList;
    /**
     * Passed to the map list lookup, the adapter and the presenter's goIntent.
     */
    public Activity mActivity;

    public ThirdMapDialog(Activity activity) {
        super(activity);
        mActivity = activity;
    }

    @Override
    public void initDialog() {
        // The base setup runs first, and the window attributes are then overridden for the
        // bottom-sheet look.
        super.initDialog();
        Window window = getWindow();
        // Without the decor view's default padding, MATCH_PARENT width would still leave gaps at
        // the screen edges.
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(lp);
        window.getDecorView().setBackgroundResource(R.color.transparent);
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.BottomDialog_Animation);
    }

    @Override
    public ThirdMapP initInject() {
        // The presenter built here is later used as mPresenter and cast back to ThirdMapP for
        // navigation.
        return new ThirdMapP();
    }

    @Override
    public int getLayoutResId() {
        return R.layout.dialog_map;
    }

    @Override
    public String getPageId() {
        return null;
    }

    @Override
    public void initData() {

    }

    @Override
    public void initView() {
        ReportHelper.track(ReportConstants.NAVI_SHOW_SELECT_SHEET);

        mMapTitle = findViewById(R.id.tv_map_title);
        mMapList = findViewById(R.id.list_map);

        // A tap on this view counts as dismissing the sheet: it reports the close event and
        // releases the dialog.
        findViewById(R.id.rl_map_bg).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ReportHelper.track(ReportConstants.NAVI_CLOSE_SELECT_SHEET);
                dismissThirdMapDialog();
            }
        });

        // An empty listener makes this view consume its clicks, so tapping it does nothing instead
        // of passing the tap on to views behind it.
        findViewById(R.id.ly_map_bg).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        findViewById(R.id.view_map).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        findViewById(R.id.tv_map_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ReportHelper.track(ReportConstants.NAVI_CLOSE_SELECT_SHEET);
                dismissThirdMapDialog();
            }
        });


        // Read once and held as final so the item listener acts on this same instance, which may
        // be null.
        final MapInfo mMapInfo = CacheFactory.obtainRepository(MapRepository.class).getMapInfo();
        if (mMapInfo != null) {
            Q1LogUtils.d(Q1LogTagType.MAP, "show mapInfo:" + mMapInfo);

            // With an empty address the title is the generic target text; otherwise the address is
            // appended, e.g. "X" gives "导航到X".
            if (TextUtils.isEmpty(mMapInfo.getToAddress())) {
                mMapTitle.setText("目标位置");
            } else {
                mMapTitle.setText("导航到" + mMapInfo.getToAddress());
            }

        }

        MapAdapter adapter = new MapAdapter(mActivity, CacheFactory.obtainRepository(MapRepository.class).getMapList(mActivity));
        mMapList.setAdapter(adapter);
        adapter.setListener(new MapAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View v, MapInfo mapInfo) {
                Q1LogUtils.d(Q1LogTagType.MAP, "setListener mapInfo:" + mapInfo);
                // The sheet is released before the null check, so it closes even when navigation
                // cannot go ahead.
                dismissThirdMapDialog();
                if (mMapInfo == null) {
                    Q1LogUtils.e(Q1LogTagType.MAP, "地图跳转，mMapInfo为空");
                    return;
                }
                // Only the chosen map type is copied onto the cached MapInfo; the destination
                // itself comes from the cache.
                mMapInfo.setTypeMap(mapInfo.getTypeMap());
                ((ThirdMapP) mPresenter).goIntent(mActivity, mMapInfo);
            }
        });
    }


    /**
     * Closes through UIManager's release for this window rather than calling close() directly;
     * used by the background, cancel and item handlers.
     */
    public void dismissThirdMapDialog() {
        UIManager.getInstance().release(CommonUIWindow.ThirdMapDialog);
    }
}
