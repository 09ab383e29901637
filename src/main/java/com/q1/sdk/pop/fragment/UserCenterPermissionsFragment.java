/*
 * Builds the account center's list of permissions the app currently holds and opens a detail
 * screen for the one tapped. initPermissionList asks PermissionUseCase about five permissions in a
 * fixed order and adds a name and description entry for each one granted; initData then shows that
 * list or an empty-state view. The same list object backs the adapter, so a click position indexes
 * it directly. When opened inside SingleFragmentContainer, the fragment hides its title bar and
 * pushes the detail screen through that container, passing the same "from" marker on.
 */
package com.q1.sdk.pop.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.ui.base.BaseFragment;
import com.q1.sdk.common.usecase.PermissionUseCase;
import com.q1.sdk.common.utils.ResUtils;
import com.q1.sdk.core.R;
import com.q1.sdk.pop.SingleFragmentContainer;
import com.q1.sdk.pop.adapter.PermissionAdapter;
import com.q1.sdk.pop.entity.PermissionDetailEntity;

import java.util.ArrayList;

public class UserCenterPermissionsFragment extends BaseFragment {
    /**
     * This value is the marker that both this fragment and PermissionsDetailFragment compare the
     * "from" argument against.
     */
    public static final String FROM_KEY = "SingleFragment";

    public ListView mListView;
    public View mNotDataView;
    public ArrayList<PermissionDetailEntity> mPermissionList;
    /**
     * Set only in init, and read at click time to choose how the detail screen is pushed.
     */
    public boolean isFromSingleContainer = false;

    private void initData() {
        mPermissionList = initPermissionList();
        // With nothing granted, the list view is hidden and gets no adapter, so no row can be
        // clicked.
        if (mPermissionList.size() == 0) {
            mNotDataView.setVisibility(View.VISIBLE);
            mListView.setVisibility(View.GONE);
        } else {
            PermissionAdapter adapter = new PermissionAdapter(getActivity(), mPermissionList);
            mListView.setAdapter(adapter);
        }
    }

    private ArrayList<PermissionDetailEntity> initPermissionList() {

        ArrayList<PermissionDetailEntity> permissionDetailEntities = new ArrayList<>();

        // Each block below adds at most one entry, so the list holds zero to five items in this
        // order.
        PermissionUseCase permissionUseCase = CacheFactory.obtainUseCase(PermissionUseCase.class);
        // SD卡权限
        if (permissionUseCase.hasSdcardPermission()) {
            PermissionDetailEntity detailEntity = new PermissionDetailEntity();
            // Names and descriptions come from string resources; the detail screen turns the
            // phrase 系统设置 in a description into a link.
            detailEntity.setPermissionName(ResUtils.getString(R.string.q1_permission_sdcard_name));
            detailEntity.setPermissionDes(ResUtils.getString(R.string.q1_permission_sdcard_des));
            permissionDetailEntities.add(detailEntity);
        }


        // 摄像头权限
        if (permissionUseCase.hasCameraPermission()) {
            PermissionDetailEntity detailEntity = new PermissionDetailEntity();
            detailEntity.setPermissionName(ResUtils.getString(R.string.q1_permission_camera_name));
            detailEntity.setPermissionDes(ResUtils.getString(R.string.q1_permission_camera_des));
            permissionDetailEntities.add(detailEntity);
        }

        // 设备信息权限
        if (permissionUseCase.hasPhoneStatePermission()) {
            PermissionDetailEntity detailEntity = new PermissionDetailEntity();
            detailEntity.setPermissionName(ResUtils.getString(R.string.q1_permission_device_name));
            detailEntity.setPermissionDes(ResUtils.getString(R.string.q1_permission_device_des));
            permissionDetailEntities.add(detailEntity);
        }


        // 录音权限
        if (permissionUseCase.hasRecordAudioPermission()) {
            PermissionDetailEntity detailEntity = new PermissionDetailEntity();
            detailEntity.setPermissionName(ResUtils.getString(R.string.q1_permission_audio_name));
            detailEntity.setPermissionDes(ResUtils.getString(R.string.q1_permission_audio_des));
            permissionDetailEntities.add(detailEntity);
        }

        // 推送权限
        if (permissionUseCase.hasNotificationPermission()) {
            PermissionDetailEntity detailEntity = new PermissionDetailEntity();
            detailEntity.setPermissionName(ResUtils.getString(R.string.q1_permission_notification_name));
            detailEntity.setPermissionDes(ResUtils.getString(R.string.q1_permission_notification_des));
            permissionDetailEntities.add(detailEntity);
        }
        return permissionDetailEntities;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_permission;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        setTitle(ResUtils.getString(R.string.q1_permission_detail));

        Bundle args = getArguments();
        // Arguments without the SingleFragment marker leave the title bar as it is and add no back
        // or close buttons; only a null Bundle gets them.
        if (args != null) {
            boolean isFromSingleFragment = "SingleFragment".equals(args.getString("from"));
            if (isFromSingleFragment) {
                this.isFromSingleContainer = true;
                getTitleRl().setVisibility(View.GONE);

            }

        } else {
            shouldShowBack(true);
            shouldShowClose(true);
        }

        // The views must be found before initData, which sets their visibility and adapter.
        mListView = (ListView) findViewById(R.id.list_view);
        mNotDataView = findViewById(R.id.tv_no_data);
        initData();

        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                PermissionDetailEntity detail = mPermissionList.get(position);
                PermissionsDetailFragment permissionsDetail = new PermissionsDetailFragment();
                Bundle b = new Bundle();
                // The key matches the one PermissionsDetailFragment reads in its init.
                b.putSerializable("PermissionDetailEntity", detail);
                if (UserCenterPermissionsFragment.this.isFromSingleContainer) {
                    b.putString("from", FROM_KEY);
                    permissionsDetail.setArguments(b);
                    // The container handles the transition here, and the marker makes the detail
                    // screen hide its title bar too.
                    SingleFragmentContainer.getInstance().nextFragment(permissionsDetail, "");
                } else {
                    permissionsDetail.setArguments(b);
                    // Outside the container the detail screen gets no marker, so it shows back and
                    // close buttons.
                    nextFragment(permissionsDetail);
                }

            }
        });
    }

}
