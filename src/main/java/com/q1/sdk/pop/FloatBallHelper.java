/*
 * Keeps one float ball over the game's current activity: show builds a 48 dp image of the company
 * logo from the config, pins it to the left edge, vertically centred, and makes a tap open the
 * user center through PluginManager. hide detaches it, and show always calls hide first, so the
 * single field mBallView holds at most one attached ball.
 */
package com.q1.sdk.pop;

import android.app.Activity;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.usecase.ConfigUseCase;
import com.q1.sdk.plugin.PluginManager;

/**
 * The float ball over the game: the company icon at the left edge of the activity's content; a tap
 * opens the user center.
 */
public class FloatBallHelper {

    private static final FloatBallHelper INSTANCE = new FloatBallHelper();
    public ImageView mBallView;

    public static FloatBallHelper getInstance() {
        return INSTANCE;
    }

    public void show(Activity activity) {
        if (activity == null) {
            return;
        }
        // Removing the previous ball first keeps repeated show calls from stacking balls.
        hide();
        // A density-independent size, so at a density of 2.0 the ball is 96 by 96 pixels.
        int size = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 48,
                activity.getResources().getDisplayMetrics());
        ImageView ball = new ImageView(activity);
        ball.setImageResource(CacheFactory.obtainUseCase(ConfigUseCase.class).getCompanyLogo());
        ball.setContentDescription("user center");
        ball.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PluginManager.sharedInstance().showUserCenter();
            }
        });
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(size, size, Gravity.LEFT | Gravity.CENTER_VERTICAL);
        activity.addContentView(ball, lp);
        mBallView = ball;
    }

    public void hide() {
        // The parent check lets hide run safely when no ball was ever shown or the ball's activity
        // already dropped it.
        if (mBallView != null && mBallView.getParent() instanceof ViewGroup) {
            ((ViewGroup) mBallView.getParent()).removeView(mBallView);
        }
        mBallView = null;
    }
}
