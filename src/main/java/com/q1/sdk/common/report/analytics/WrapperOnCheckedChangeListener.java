/*
 * Wraps a compound button's checked-change listener so each toggle is reported as a click before
 * the wrapped listener, if any, sees it.
 */
package com.q1.sdk.common.report.analytics;

import android.widget.CompoundButton;

public class WrapperOnCheckedChangeListener implements CompoundButton.OnCheckedChangeListener{

    public CompoundButton.OnCheckedChangeListener source;

    public WrapperOnCheckedChangeListener(CompoundButton.OnCheckedChangeListener source) {
        this.source = source;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        // The new checked state b is not passed to tracking.
        SdkBizDataApi.trackViewOnClick(compoundButton);
        if (source != null) {
            source.onCheckedChanged(compoundButton, b);
        }
    }
}
