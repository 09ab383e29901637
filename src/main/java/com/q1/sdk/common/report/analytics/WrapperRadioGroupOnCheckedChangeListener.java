/*
 * Wraps a radio group's checked-change listener so each change is reported as a click on the whole
 * group, not on the checked button, and is then forwarded.
 */
package com.q1.sdk.common.report.analytics;

import android.widget.RadioGroup;

public class WrapperRadioGroupOnCheckedChangeListener implements RadioGroup.OnCheckedChangeListener {

    public RadioGroup.OnCheckedChangeListener source;

    public WrapperRadioGroupOnCheckedChangeListener(RadioGroup.OnCheckedChangeListener source) {
        this.source = source;
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int i) {
        SdkBizDataApi.trackViewOnClick(radioGroup);
        if (source != null) {
            source.onCheckedChanged(radioGroup, i);
        }
    }
}
