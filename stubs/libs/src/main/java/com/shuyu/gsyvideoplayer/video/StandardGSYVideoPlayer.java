// Stand-in for GSYVideoPlayer's player view (com.shuyu.gsyvideoplayer): plays the clip through
// android.media.MediaPlayer on a TextureView, one player at a time (GSYVideoManager), with a
// title, a back and a fullscreen button; the end of a clip calls onAutoComplete.
package com.shuyu.gsyvideoplayer.video;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.Surface;
import android.view.TextureView;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.listener.VideoAllCallBack;

/**
 * Playback here goes through MediaPlayer with only a title and two bare colored squares for
 * buttons, while GSYVideoPlayer uses its own player manager, IJK by default, with a full control
 * layout.
 */
public class StandardGSYVideoPlayer extends FrameLayout implements TextureView.SurfaceTextureListener {

    private final TextView titleView;
    private final ImageView backButton;
    private final ImageView fullscreenButton;
    private MediaPlayer player;
    private Surface surface;
    private String url;
    private String title;
    private VideoAllCallBack callBack;
    private boolean showFullAnimation = true;
    private boolean fullscreen;
    private ViewGroup home;
    private int homeIndex;
    private ViewGroup.LayoutParams homeParams;

    public StandardGSYVideoPlayer(Context context) {
        this(context, null);
    }

    public StandardGSYVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
        TextureView texture = new TextureView(context);
        texture.setSurfaceTextureListener(this);
        addView(texture, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
        int size = (int) (40 * getResources().getDisplayMetrics().density);
        backButton = button(context, Color.LTGRAY, size, Gravity.TOP | Gravity.START);
        backButton.setOnClickListener(v -> exitFullscreen());
        titleView = new TextView(context);
        titleView.setTextColor(Color.WHITE);
        addView(titleView, new LayoutParams(LayoutParams.WRAP_CONTENT, size, Gravity.TOP | Gravity.CENTER_HORIZONTAL));
        fullscreenButton = button(context, Color.WHITE, size, Gravity.BOTTOM | Gravity.END);
        fullscreenButton.setOnClickListener(v -> {
            if (fullscreen) {
                exitFullscreen();
            } else {
                startWindowFullscreen(getContext(), false, false);
            }
        });
    }

    private ImageView button(Context context, int color, int size, int gravity) {
        ImageView view = new ImageView(context);
        view.setBackgroundColor(color);
        addView(view, new LayoutParams(size, size, gravity));
        return view;
    }

    /**
     * cacheWithPlay is ignored, so nothing is cached while playing, unlike GSYVideoPlayer.
     */
    public boolean setUp(String url, boolean cacheWithPlay, String title) {
        release();
        this.url = url;
        this.title = title;
        titleView.setText(title);
        return true;
    }

    public void startPlayLogic() {
        release();
        GSYVideoManager.instance().playing(this);
        player = new MediaPlayer();
        player.setOnPreparedListener(MediaPlayer::start);
        player.setOnCompletionListener(mp -> {
            release();
            if (callBack != null) {
                callBack.onAutoComplete(url, title, this);
            }
        });
        player.setOnErrorListener((mp, what, extra) -> {
            fail();
            return true;
        });
        try {
            player.setDataSource(url);
            if (surface != null) {
                player.setSurface(surface);
            }
            player.prepareAsync();
        } catch (Exception e) {
            fail();
        }
    }

    private void fail() {
        release();
        if (callBack != null) {
            callBack.onPlayError(url, title, this);
        }
    }

    public void release() {
        if (player != null) {
            player.release();
            player = null;
        }
        GSYVideoManager.instance().released(this);
    }

    public void onVideoReset() {
        release();
    }

    public void setVideoAllCallBack(VideoAllCallBack callBack) {
        this.callBack = callBack;
    }

    public ImageView getFullscreenButton() {
        return fullscreenButton;
    }

    public ImageView getBackButton() {
        return backButton;
    }

    public TextView getTitleTextView() {
        return titleView;
    }

    /**
     * The flag is stored, but no fullscreen animation runs in this stub.
     */
    public void setShowFullAnimation(boolean showFullAnimation) {
        this.showFullAnimation = showFullAnimation;
    }

    public boolean isIfCurrentIsFullscreen() {
        return fullscreen;
    }

    /** Moves this player over the activity's content; the back or fullscreen button moves it back. */
    public StandardGSYVideoPlayer startWindowFullscreen(Context context, boolean actionBar, boolean statusBar) {
        // actionBar and statusBar are ignored, and this same view is moved into the content view
        // and returned, while GSYVideoPlayer builds a new fullscreen player in the window and
        // returns that one.
        while (!(context instanceof Activity) && context instanceof ContextWrapper) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        if (fullscreen || !(context instanceof Activity) || !(getParent() instanceof ViewGroup)) {
            return this;
        }
        home = (ViewGroup) getParent();
        homeIndex = home.indexOfChild(this);
        homeParams = getLayoutParams();
        home.removeView(this);
        ViewGroup content = ((Activity) context).findViewById(android.R.id.content);
        content.addView(this, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        fullscreen = true;
        return this;
    }

    private void exitFullscreen() {
        if (!fullscreen) {
            return;
        }
        ((ViewGroup) getParent()).removeView(this);
        home.addView(this, homeIndex, homeParams);
        fullscreen = false;
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture texture, int width, int height) {
        surface = new Surface(texture);
        if (player != null) {
            player.setSurface(surface);
        }
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture texture, int width, int height) {
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture texture) {
        if (player != null) {
            player.setSurface(null);
        }
        surface.release();
        surface = null;
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture texture) {
    }
}
