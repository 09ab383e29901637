/*
 * Shows one permission's name and description, and turns the words 系统设置 in the description into a
 * colored link that opens permission settings through PermissionHelper. The entity arrives as a
 * Serializable argument under the key PermissionDetailEntity. A "from" argument of SingleFragment
 * hides the title bar; any other value shows back and close buttons.
 */
package com.q1.sdk.pop.fragment;

import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.q1.sdk.R;
import com.q1.sdk.common.constants.enums.Q1LogTagType;
import com.q1.sdk.common.helper.PermissionHelper;
import com.q1.sdk.common.ui.base.BaseFragment;
import com.q1.sdk.common.utils.log.Q1LogUtils;
import com.q1.sdk.pop.entity.PermissionDetailEntity;

/**
 * 权限详情界面
 */
public class PermissionsDetailFragment extends BaseFragment {
    public View mPermissionDetail;

    @Override
    public int getLayoutResId() {
        return com.q1.sdk.core.R.layout.fragment_permission_detail;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        PermissionDetailEntity permissionEntity = null;
        Bundle args = getArguments();
        // With no arguments at all, neither title setup runs, and the null entity check below ends
        // init early.
        if (args != null) {
            permissionEntity = (PermissionDetailEntity) args.getSerializable("PermissionDetailEntity");

            boolean isFromSingleFragment = "SingleFragment".equals(args.getString("from"));
            if (isFromSingleFragment) {
                getTitleRl().setVisibility(View.GONE);
            } else {
                shouldShowBack(true);
                shouldShowClose(true);
            }
        }
        if (permissionEntity == null) {
            Q1LogUtils.w(Q1LogTagType.USER_CENTER, "UserCenterPermissionsFragment permissionEntity参数为空");
            return;
        }

        mPermissionDetail = findViewById(com.q1.sdk.core.R.id.ll_permission_detail);
        TextView mTitle = (TextView) findViewById(com.q1.sdk.core.R.id.tv_permission_title);
        TextView mDes = (TextView) findViewById(com.q1.sdk.core.R.id.tv_permission_des);
        // A transparent highlight stops the tapped link from being painted with a selection
        // background.
        mDes.setHighlightColor(getResources().getColor(android.R.color.transparent));

        mPermissionDetail.setVisibility(View.VISIBLE);
        mTitle.setText(permissionEntity.getPermissionName());
        mDes.setText(makePermissionDesSpan(permissionEntity.getPermissionDes()));
        // Without LinkMovementMethod the ClickableSpan never receives taps.
        mDes.setMovementMethod(LinkMovementMethod.getInstance());
    }


    private SpannableStringBuilder makePermissionDesSpan(String des) {
        // The description must contain the phrase. indexOf gives -1 when the phrase is absent, and
        // setSpan rejects a start of -1. A null description throws here.
        int sysStart = des.indexOf("系统设置");
        // 4 is the phrase's length in characters, so a start of 10 gives an end of 14 and the span
        // covers exactly those characters.
        int sysEnd = sysStart + 4;
        SpannableStringBuilder builder = new SpannableStringBuilder();
        builder.append(des);

        builder.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                PermissionHelper.gotoPermission(getActivity());
            }

            // super is not called, so the default link underline is dropped and only the color is
            // applied.
            @Override
            public void updateDrawState(TextPaint paint) {
                paint.setColor(ContextCompat.getColor(getActivity(), R.color.color_base));
            }
        }, sysStart, sysEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        return builder;

    }

}
