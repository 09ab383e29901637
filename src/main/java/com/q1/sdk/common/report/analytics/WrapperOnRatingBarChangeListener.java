/*
 * Wraps a rating bar's change listener so each rating change is reported as a click before it is
 * forwarded. The new rating v and the flag b are not tracked.
 */
package com.q1.sdk.common.report.analytics;

import android.widget.RatingBar;

public class WrapperOnRatingBarChangeListener implements RatingBar.OnRatingBarChangeListener{


    public RatingBar.OnRatingBarChangeListener source;

    public WrapperOnRatingBarChangeListener(RatingBar.OnRatingBarChangeListener source) {
        this.source = source;
    }

    @Override
    public void onRatingChanged(RatingBar ratingBar, float v, boolean b) {
        SdkBizDataApi.trackViewOnClick(ratingBar);
        if (source != null) {
            source.onRatingChanged(ratingBar, v, b);
        }
    }
}
