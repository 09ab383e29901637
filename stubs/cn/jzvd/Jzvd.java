/*
 * Stand-in for the JiaoZi video player (cn.jzvd.Jzvd): a FrameLayout that inflates its layout,
 * puts a TextureView into the view tagged "surface_container", builds the media engine class given
 * to setUp, and reports the play position to onProgress while playing. Only what the SDK calls.
 */
package cn.jzvd;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.Surface;
import android.view.TextureView;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public abstract class Jzvd extends FrameLayout {

    public static final int STATE_IDLE = -1;
    public static final int STATE_NORMAL = 0;
    public static final int STATE_PREPARING = 1;
    public static final int STATE_PLAYING = 4;
    public static final int STATE_PAUSE = 5;
    public static final int STATE_AUTO_COMPLETE = 6;

    public static int VIDEO_IMAGE_DISPLAY_TYPE = 0;
    public static Jzvd CURRENT_JZVD;

    public int state = STATE_IDLE;
    public boolean preloading = false;
    public String url;
    public String title;
    public int screen;
    public Class<? extends JZMediaInterface> mediaInterfaceClass;
    public JZMediaInterface mediaInterface;
    public ViewGroup textureViewContainer;
    public TextureView textureView;
    private Surface surface;
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * The JiaoZi player drives progress from a java.util.Timer; this stub posts to the main looper
     * every 300 ms, so under Robolectric onProgress runs only when that looper is idled.
     */
    private final Runnable progressTask = new Runnable() {
        @Override
        public void run() {
            if (state == STATE_PLAYING && mediaInterface != null) {
                long duration = mediaInterface.getDuration();
                if (duration > 0) {
                    onProgress((int) (mediaInterface.getCurrentPosition() * 100 / duration));
                }
                handler.postDelayed(this, 300);
            }
        }
    };

    public Jzvd(Context context) {
        this(context, null);
    }

    public Jzvd(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public abstract int getLayoutId();

    /**
     * Inflates getLayoutId(); 0 means the player's own views: the surface container and, for
     * JzvdStd, the bottom progress bar.
     */
    public void init(Context context) {
        int layoutId = getLayoutId();
        if (layoutId != 0) {
            LayoutInflater.from(context).inflate(layoutId, this);
        } else {
            FrameLayout surface = new FrameLayout(context);
            surface.setTag("surface_container");
            addView(surface, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        // The JiaoZi player finds its container by the id surface_container in its layout; this
        // stub looks for the tag, so an inflated layout without a view tagged "surface_container"
        // leaves it null and no TextureView is added.
        textureViewContainer = (ViewGroup) findViewWithTag("surface_container");
        state = STATE_NORMAL;
    }

    public static void setVideoImageDisplayType(int type) {
        VIDEO_IMAGE_DISPLAY_TYPE = type;
    }

    public static void releaseAllVideos() {
        if (CURRENT_JZVD != null) {
            CURRENT_JZVD.reset();
            CURRENT_JZVD = null;
        }
    }

    /** Nothing is in full screen here, so back is never taken. */
    public static boolean backPress() {
        return false;
    }

    public void setUp(String url, String title, int screen, Class<? extends JZMediaInterface> mediaInterfaceClass) {
        this.url = url;
        this.title = title;
        this.screen = screen;
        this.mediaInterfaceClass = mediaInterfaceClass;
        state = STATE_NORMAL;
    }

    public void startVideo() {
        if (CURRENT_JZVD != null && CURRENT_JZVD != this) {
            CURRENT_JZVD.reset();
        }
        CURRENT_JZVD = this;
        if (mediaInterface != null) {
            mediaInterface.release();
        }
        try {
            mediaInterface = mediaInterfaceClass.getConstructor(Jzvd.class).newInstance(this);
        } catch (Exception e) {
            throw new IllegalStateException("cannot build " + mediaInterfaceClass, e);
        }
        addTextureView();
        state = STATE_PREPARING;
        mediaInterface.prepare();
    }

    private void addTextureView() {
        if (textureViewContainer == null || textureView != null) {
            if (surface != null) {
                mediaInterface.setSurface(surface);
            }
            return;
        }
        textureView = new TextureView(getContext());
        textureView.setSurfaceTextureListener(new TextureView.SurfaceTextureListener() {
            @Override
            public void onSurfaceTextureAvailable(SurfaceTexture st, int w, int h) {
                surface = new Surface(st);
                if (mediaInterface != null) {
                    mediaInterface.setSurface(surface);
                }
            }

            @Override
            public void onSurfaceTextureSizeChanged(SurfaceTexture st, int w, int h) {
            }

            @Override
            public boolean onSurfaceTextureDestroyed(SurfaceTexture st) {
                surface = null;
                return true;
            }

            @Override
            public void onSurfaceTextureUpdated(SurfaceTexture st) {
            }
        });
        textureViewContainer.addView(textureView, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /** Called by the media engine once it can play. */
    public void onPrepared() {
        state = STATE_PLAYING;
        if (!preloading) {
            mediaInterface.start();
            preloading = false;
        }
        onStatePlaying();
    }

    public void onStatePlaying() {
        state = STATE_PLAYING;
        handler.removeCallbacks(progressTask);
        handler.post(progressTask);
    }

    /** Called by the media engine when the end is reached. */
    public void onCompletion() {
        handler.removeCallbacks(progressTask);
        state = STATE_AUTO_COMPLETE;
        onProgress(100);
    }

    public void onProgress(int progress) {
    }

    public void reset() {
        handler.removeCallbacks(progressTask);
        if (mediaInterface != null) {
            mediaInterface.release();
            mediaInterface = null;
        }
        state = STATE_NORMAL;
    }
}
