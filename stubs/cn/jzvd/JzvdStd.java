/*
 * Stand-in for the JiaoZi video player's standard view (cn.jzvd.JzvdStd): Jzvd plus a bottom
 * progress SeekBar (the view tagged "bottom_seek_progress" in the layout) that follows playback.
 */
package cn.jzvd;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.SeekBar;

public class JzvdStd extends Jzvd {

    public SeekBar progressBar;

    public JzvdStd(Context context) {
        super(context);
    }

    public JzvdStd(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public int getLayoutId() {
        return 0;
    }

    @Override
    public void init(Context context) {
        super.init(context);
        progressBar = (SeekBar) findViewWithTag("bottom_seek_progress");
        if (progressBar == null) {
            progressBar = new SeekBar(context);
            progressBar.setTag("bottom_seek_progress");
            progressBar.setMax(100);
            addView(progressBar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT,
                    android.view.Gravity.BOTTOM));
        }
    }

    /**
     * Shows or hides the player's controls; of these, this player only has the bottom bar.
     */
    public void setAllControlsVisiblity(int topCon, int bottomCon, int startBtn, int loadingPro,
                                        int posterImg, int bottomPro, int retryLayout) {
        if (progressBar != null) {
            progressBar.setVisibility(bottomPro);
        }
    }

    @Override
    public void onProgress(int progress) {
        if (progressBar != null) {
            progressBar.setProgress(progress);
        }
    }
}
