/*
 * Player that starts prepared media unless preloading, then enters the playing state.
 */
package com.q1.sdk.video;

import android.content.Context;
import android.util.AttributeSet;

import cn.jzvd.JzvdStd;

public class JzvdStdAssert extends JzvdStd {

    public JzvdStdAssert(Context context) {
        super(context);
    }

    public JzvdStdAssert(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    @Override
    public void onPrepared() {
        state = 4;
        if (!preloading) {
            mediaInterface.start();
            preloading = false;
        }
        // Reached in both branches, so playing-state handling runs even when preloading skipped
        // start().
        onStatePlaying();
    }
}
