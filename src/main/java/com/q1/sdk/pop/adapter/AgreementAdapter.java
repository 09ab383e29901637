/*
 * Feeds a ListView with agreement entries, one row per AgreementEntity showing only its title.
 * Rows are inflated once and then recycled through a ViewHolder kept in the view's tag, and
 * setData swaps the backing list and asks the list to redraw.
 */
package com.q1.sdk.pop.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.q1.sdk.core.R;
import com.q1.sdk.pop.entity.AgreementEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 隐私协议cell的适配器
 */
public class AgreementAdapter extends BaseAdapter {
    public Context context;
    public List<AgreementEntity> mAccountList;

    /**
     * The caller's list is kept by reference and must not be null, since getCount reads its size
     * directly.
     */
    public AgreementAdapter(Context context, List<AgreementEntity> mAccountList) {
        this.mAccountList = new ArrayList<>();
        this.context = context;
        this.mAccountList = mAccountList;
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
        // Ids are just positions, so an id does not stay with its entry when the list changes.
        return position;
    }


    @SuppressLint("InflateParams")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            // The row is inflated with no parent, so layout params on the item's root in XML are
            // not applied; the lint warning for that is suppressed above.
            convertView = LayoutInflater.from(context).inflate(R.layout.list_agreement_item, null);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.mPrivacyTv = (TextView) convertView.findViewById(R.id.tv_privacy_policy);

        AgreementEntity entity = mAccountList.get(position);
        holder.mPrivacyTv.setText(entity.getTitle());
        return convertView;
    }

    public void setData(List<AgreementEntity> privacyList) {
        mAccountList = privacyList;
        notifyDataSetChanged();
    }

    public static class ViewHolder {

        public TextView mPrivacyTv;

        private ViewHolder() {}
    }


}
