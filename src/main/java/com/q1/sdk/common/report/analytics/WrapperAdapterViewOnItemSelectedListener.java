/*
 * Wraps an item-selected listener. Selections go to the wrapped listener first and are then
 * reported with the selected position. Clearing the selection is only forwarded and never
 * reported.
 */
package com.q1.sdk.common.report.analytics;

import android.view.View;
import android.widget.AdapterView;

public class WrapperAdapterViewOnItemSelectedListener implements AdapterView.OnItemSelectedListener {

    public AdapterView.OnItemSelectedListener source;

    public WrapperAdapterViewOnItemSelectedListener(AdapterView.OnItemSelectedListener source) {
        this.source = source;
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
        if (source != null) {
            source.onItemSelected(adapterView, view, i, l);
        }
        // Reported even when source is null, so a bare wrapper still records selections.
        SdkBizDataApi.trackAdapterView(adapterView, view, i);
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {
        if (source != null) {
            source.onNothingSelected(adapterView);
        }
    }
}
