/*
 * Wraps a seek bar's change listener and forwards all three callbacks. Only the end of a drag is
 * reported, as one click, so progress changes during the drag are not tracked.
 */
package com.q1.sdk.common.report.analytics;

import android.widget.SeekBar;

public class WrapperOnSeekBarChangeListener implements SeekBar.OnSeekBarChangeListener{

    public SeekBar.OnSeekBarChangeListener source;

    public WrapperOnSeekBarChangeListener(SeekBar.OnSeekBarChangeListener source) {
        this.source = source;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
        if (source != null) {
            source.onProgressChanged(seekBar, i, b);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        if (source != null) {
            source.onStartTrackingTouch(seekBar);
        }
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // Tracking happens once per finished touch, before the wrapped listener sees it.
        SdkBizDataApi.trackViewOnClick(seekBar);
        if (source != null) {
            source.onStopTrackingTouch(seekBar);
        }
    }
}
