/*
 * Plays the video file that VideoSourceManager provides with a platform MediaPlayer. prepare drops
 * any old player, builds a new one on that path and prepares it asynchronously. The prepared and
 * completion events reach jzvd on the main thread. Every other method checks mediaPlayer for null,
 * so with no file, after a failed prepare, or after release, playback calls do nothing and the
 * position and duration read 0.
 */
package com.q1.sdk.video;

import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Surface;

import com.q1.sdk.common.constants.enums.Q1LogTagType;
import com.q1.sdk.common.utils.log.Q1LogUtils;

import cn.jzvd.JZMediaInterface;
import cn.jzvd.Jzvd;

/**
 * Media engine of the authentication video. The video is the bundled asset, which
 * VideoSourceManager copies to a file so it can be played by path; the platform MediaPlayer plays
 * it and prepared and completed are reported back to the player view.
 */
public class JZMediaIjk extends JZMediaInterface {

    public MediaPlayer mediaPlayer;
    /**
     * Bound to the main looper, so jzvd's callbacks run on the UI thread whichever thread prepare
     * ran on.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public JZMediaIjk(Jzvd jzvd) {
        super(jzvd);
    }

    @Override
    public void prepare() {
        // Releasing first means a second prepare never leaves an earlier player alive.
        release();
        String path = VideoSourceManager.getVideoPath();
        // With no file no player is made; jzvd then never gets onPrepared, and the guarded methods
        // act as if nothing is loaded.
        if (TextUtils.isEmpty(path)) {
            Q1LogUtils.w(Q1LogTagType.COMMON, "JZMediaIjk: no video file for " + jzvd.url);
            return;
        }
        try {
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setDataSource(path);
            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    // MediaPlayer delivers events on the looper of the thread that created it, or
                    // the main looper if that thread has none; posting makes jzvd's handlers run
                    // on the main thread either way.
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            jzvd.onPrepared();
                        }
                    });
                }
            });
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            jzvd.onCompletion();
                        }
                    });
                }
            });
            // prepareAsync returns at once; the player is only ready to start after onPrepared has
            // fired.
            mediaPlayer.prepareAsync();
        } catch (Exception e) {
            Q1LogUtils.e(Q1LogTagType.COMMON, "JZMediaIjk prepare failed: " + e);
            // Any setup error ends in release, so mediaPlayer is null again and later calls fall
            // through the null checks.
            release();
        }
    }

    @Override
    public void start() {
        if (mediaPlayer != null) {
            mediaPlayer.start();
        }
    }

    @Override
    public void pause() {
        if (mediaPlayer != null) {
            mediaPlayer.pause();
        }
    }

    @Override
    public boolean isPlaying() {
        return mediaPlayer != null && mediaPlayer.isPlaying();
    }

    @Override
    public long getCurrentPosition() {
        // MediaPlayer gives milliseconds as int, widened here to long; with no player this is 0.
        return mediaPlayer == null ? 0 : mediaPlayer.getCurrentPosition();
    }

    @Override
    public long getDuration() {
        return mediaPlayer == null ? 0 : mediaPlayer.getDuration();
    }

    @Override
    public void setSurface(Surface surface) {
        if (mediaPlayer != null) {
            mediaPlayer.setSurface(surface);
        }
    }

    @Override
    public void release() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            // Clearing the field after release keeps every other method from touching a released
            // player.
            mediaPlayer = null;
        }
    }
}
