/*
 * Backs a list view of MapInfo entries: each row shows the entry's map name and forwards taps on
 * that text to an optional listener. The adapter keeps its own list. The constructor and setData
 * copy the given items into mapInfoList, and setData then calls notifyDataSetChanged so the view
 * redraws. getView reuses recycled rows through a ViewHolder kept as the row view's tag.
 */
package com.q1.sdk.common.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.q1.sdk.common.entity.MapInfo;
import com.q1.sdk.core.R;

import java.util.ArrayList;
import java.util.List;

/**
 * <pre>
 *     desc   : 地图适配器
 * </pre>
 */

public class MapAdapter extends BaseAdapter {

    /**
     * Holds the row's name TextView so a recycled row skips findViewById; one instance is attached
     * to each inflated row through setTag.
     */
    public static class ViewHolder {
        public TextView mNameIv;

        private ViewHolder(View rootView) {
            this.mNameIv = rootView.findViewById(R.id.tv_item_map_name);
        }
    }

    // 界面需要使用的（外来的）数据
    public List<MapInfo> mapInfoList = new ArrayList<>();
    public final Context context;

    public MapAdapter(Context context, List<MapInfo> orderRecordsInfo) {
        this.context = context;
        // A null list leaves mapInfoList empty, so getCount returns 0.
        if (orderRecordsInfo != null) {
            mapInfoList.clear();
            mapInfoList.addAll(orderRecordsInfo);
        }
    }

    /**
     * A null list keeps the current items, but the view is still notified.
     */
    public void setData(List<MapInfo> list) {
        if (list != null) {
            mapInfoList.clear();
            mapInfoList.addAll(list);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mapInfoList != null ? mapInfoList.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return mapInfoList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the item ID.
        return position;
    }

    public OnItemClickListener listener;

    public interface OnItemClickListener {
        void onItemClick(View view, MapInfo info);
    }

    public void setListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A row is inflated only when no recycled view is offered; otherwise its holder is read
        // back from the tag set here.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_map, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final MapInfo info = mapInfoList.get(position);
        // The text is set for a non-null item with a non-empty name and cleared otherwise.
        if (info != null && !TextUtils.isEmpty(info.getMapName())) {
            holder.mNameIv.setText(info.getMapName());
        } else {
            holder.mNameIv.setText("");
        }
        // The click listener is replaced on every bind so it captures this position's item, which
        // may be null. The field listener is read at click time, so calling setListener after rows
        // are bound still takes effect.
        holder.mNameIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemClick(v, info);
                }
            }
        });
        return convertView;
    }
}
