/*
 * Wraps an item-click listener so every adapter-view item click is still passed on, and is also
 * reported with its position.
 */
package com.q1.sdk.common.report.analytics;

import android.view.View;
import android.widget.AdapterView;

public class WrapperAdapterViewOnItemClick implements AdapterView.OnItemClickListener {

    public AdapterView.OnItemClickListener source;

    public WrapperAdapterViewOnItemClick(AdapterView.OnItemClickListener source) {
        this.source = source;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        if (source != null) {
            source.onItemClick(adapterView, view, i, l);
        }
        // Runs after the wrapped handler, and also runs when source is null.
        SdkBizDataApi.trackAdapterView(adapterView, view, i);
    }

}
