package com.q1.sdk.common.report.analytics;

import android.view.View;

public class WrapperOnClickListener implements View.OnClickListener {

    public View.OnClickListener source;

    public WrapperOnClickListener(View.OnClickListener source) {
        this.source = source;
    }

    @Override
    public void onClick(View view) {
        SdkBizDataApi.trackViewOnClick(view);
        if (source != null) {
            source.onClick(view);
        }
    }
}
