/*
 * Explains why a permission is needed and offers to open the system settings for it. The
 * constructor looks up the permission entity by type. init puts the entity's name and description
 * into the tip text. Cancel only closes the dialog, while the settings button closes it and then
 * calls PermissionHelper.gotoPermission with the dialog's context.
 */
package com.q1.sdk.common.ui;

import android.view.View;
import android.widget.TextView;

import com.q1.sdk.common.entity.PermissionEntity;
import com.q1.sdk.common.helper.PermissionHelper;
import com.q1.sdk.common.ui.base.BaseDialog;
import com.q1.sdk.common.utils.ResUtils;
import com.q1.sdk.core.R;
import com.q1.sdk.utils.Q1Utils;

public class SettingPermissionDialog extends BaseDialog {

    public final PermissionEntity mPermissionEntity;
    public TextView mTipTv;

    public SettingPermissionDialog(int value) {
        // Resolved once at construction; init calls its getters without a null check, so the type
        // must map to an entity.
        mPermissionEntity = Q1Utils.getPermissionByType(value);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.dialog_setting_permission;
    }

    @Override
    public String getPageId() {
        return null;
    }

    @Override
    public void init() {
        final String permissionName = mPermissionEntity.getPermissionName();
        final String permissionDesc = mPermissionEntity.getPermissionDesc();
        mTipTv = findViewById(R.id.tv_tip);
        // The tip format receives the permission name as its first argument and the description as
        // its second.
        String message = String.format(ResUtils.getString(R.string.q1_go_setting_tip), permissionName, permissionDesc);
        mTipTv.setText(message);

        findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                close();
            }
        });

        findViewById(R.id.btn_setting).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                close();
                PermissionHelper.gotoPermission(getContext());
            }
        });
    }
}
