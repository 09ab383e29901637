/*
 * Lists permission entries by name in a ListView, reusing the agreement row layout and its text
 * view id. Recycled rows carry a ViewHolder in their tag. The list is fixed at construction and
 * held by reference, so positions here match the caller's list.
 */
package com.q1.sdk.pop.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.q1.sdk.core.R;
import com.q1.sdk.pop.entity.PermissionDetailEntity;

import java.util.List;

/**
 * 账户中心页面权限列表适配器
 */
public class PermissionAdapter extends BaseAdapter {

    public final Context context;
    public final List<PermissionDetailEntity> mAccountList;

    public PermissionAdapter(Context context, List<PermissionDetailEntity> permissionList) {
        this.context = context;
        // The list is not copied: UserCenterPermissionsFragment passes its own list and indexes it
        // by click position, which works because both refer to the same object.
        mAccountList = permissionList;
    }

    @Override
    public int getCount() {
        return mAccountList.size();
    }

    @Override
    public Object getItem(int position) {
        return mAccountList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.list_agreement_item, null);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // The view is looked up on every call, so the holder field is set for fresh and recycled
        // rows alike.
        holder.mPrivacyTv = (TextView) convertView.findViewById(R.id.tv_privacy_policy);

        PermissionDetailEntity entity = mAccountList.get(position);
        holder.mPrivacyTv.setText(entity.getPermissionName());
        return convertView;
    }

    public static class ViewHolder {

        public TextView mPrivacyTv;

        private ViewHolder() {}
    }


}
