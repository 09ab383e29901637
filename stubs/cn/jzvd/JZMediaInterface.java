/*
 * Stand-in for the JiaoZi video player's (cn.jzvd) media engine interface: the SDK's own engine
 * (com.q1.sdk.video.JZMediaIjk) plugs into Jzvd through it.
 */
package cn.jzvd;

import android.view.Surface;

public abstract class JZMediaInterface {

    public final Jzvd jzvd;

    public JZMediaInterface(Jzvd jzvd) {
        this.jzvd = jzvd;
    }

    /** Opens jzvd.url; calls jzvd.onPrepared() when it can play. */
    public abstract void prepare();

    public abstract void start();

    public abstract void pause();

    public abstract boolean isPlaying();

    public abstract long getCurrentPosition();

    public abstract long getDuration();

    public abstract void setSurface(Surface surface);

    public abstract void release();
}
