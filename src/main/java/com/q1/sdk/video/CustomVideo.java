/*
 * Player view that supplies its own layout and puts its root view on a hardware layer each time
 * playback starts.
 */
package com.q1.sdk.video;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.q1.sdk.core.R;

public class CustomVideo extends JzvdStdAssert {
    public CustomVideo(Context context) {
        super(context);
    }

    public CustomVideo(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_ag_video;
    }

    @Override
    public void startVideo() {
        // Set before calling super so the layer exists when playback begins.
        getRootView().setLayerType(View.LAYER_TYPE_HARDWARE, null);
        super.startVideo();
    }
}
