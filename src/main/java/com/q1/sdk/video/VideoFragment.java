/*
 * Dialog fragment that reports that it was shown, then plays a bundled video with its controls
 * hidden, restarting playback whenever the progress bar passes 99 so it loops.
 */
package com.q1.sdk.video;

import android.os.Bundle;
import android.view.View;
import android.widget.SeekBar;

import cn.jzvd.Jzvd;
import cn.jzvd.JzvdStd;

import com.q1.common.reporter.ReportApi;
import com.q1.common.reporter.ReportTarget;
import com.q1.sdk.common.ui.base.BaseDialogFragment;
import com.q1.sdk.common.utils.log.Q1LogUtils;
import com.q1.sdk.core.R;

public class VideoFragment extends BaseDialogFragment {
    public static final String TAG = "VideoFragment";

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_video;
    }

    @Override
    public void init(Bundle bundle) {
        ReportApi.action("showAuthenticationVideo").target(ReportTarget.THINKING_SDK).track();
        Jzvd.setVideoImageDisplayType(2);
        JzvdStd jzvdStd = (JzvdStd) findViewById(R.id.jz_video);
        // All seven arguments are GONE, so none of the controls this call sets are shown.
        jzvdStd.setAllControlsVisiblity(View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE);
        // Passing JZMediaIjk as the media class makes playback go through that engine.
        jzvdStd.setUp("sdkVideoBg.mp4", "Play Assert Video", 2, JZMediaIjk.class);
        // Looping depends on this listener: progress is checked on every change, whether or not
        // the user made it.
        jzvdStd.progressBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                Q1LogUtils.i(TAG, "onProgressChanged :: " + progress);
                // Restart playback once the end is reached so the video loops
                if (progress > 99) {
                    Q1LogUtils.i(TAG, "onProgressChanged startVideo");
                    jzvdStd.startVideo();
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        // Starts the first playback after setup; later restarts come only from the listener.
        jzvdStd.startVideo();

    }
}
