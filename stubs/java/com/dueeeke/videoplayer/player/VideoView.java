// Stand-in for DKVideoPlayer 3.0.x's VideoView (com.dueeeke.videoplayer), not served: plays a URL through
// android.media.MediaPlayer on a SurfaceView and reports its state to the controller.
package com.dueeeke.videoplayer.player;

import android.app.Activity;
import android.content.Context;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.dueeeke.videocontroller.StandardVideoController;
import com.dueeeke.videoplayer.util.PlayerUtils;

public class VideoView extends FrameLayout implements SurfaceHolder.Callback {
    public static final int STATE_ERROR = -1;
    public static final int STATE_IDLE = 0;
    public static final int STATE_PREPARING = 1;
    public static final int STATE_PREPARED = 2;
    public static final int STATE_PLAYING = 3;
    public static final int STATE_PAUSED = 4;
    public static final int STATE_PLAYBACK_COMPLETED = 5;

    protected MediaPlayer mMediaPlayer;
    private AndroidMediaPlayerFactory factory = new AndroidMediaPlayerFactory();
    private StandardVideoController controller;
    private final SurfaceView surfaceView;
    private String url;
    private int state = STATE_IDLE;
    private boolean fullScreen;

    public VideoView(Context context) {
        this(context, null);
    }

    public VideoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        surfaceView = new SurfaceView(context);
        surfaceView.getHolder().addCallback(this);
        addView(surfaceView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void setPlayerFactory(AndroidMediaPlayerFactory factory) {
        this.factory = factory;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setVideoController(StandardVideoController controller) {
        this.controller = controller;
        controller.setMediaPlayer(this);
        addView(controller, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void start() {
        if (state == STATE_IDLE || state == STATE_ERROR) {
            startPlay();
        } else if (mMediaPlayer != null && state != STATE_PREPARING) {
            mMediaPlayer.start();
            setState(STATE_PLAYING);
        }
    }

    protected void startPlay() {
        mMediaPlayer = factory.createPlayer();
        mMediaPlayer.setOnPreparedListener(mp -> {
            setState(STATE_PREPARED);
            mp.start();
            setState(STATE_PLAYING);
        });
        mMediaPlayer.setOnCompletionListener(mp -> setState(STATE_PLAYBACK_COMPLETED));
        mMediaPlayer.setOnErrorListener((mp, what, extra) -> {
            setState(STATE_ERROR);
            return true;
        });
        try {
            mMediaPlayer.setDataSource(url.startsWith("file://") ? url.substring(7) : url);
            if (surfaceView.getHolder().getSurface() != null && surfaceView.getHolder().getSurface().isValid()) {
                mMediaPlayer.setDisplay(surfaceView.getHolder());
            }
            setState(STATE_PREPARING);
            mMediaPlayer.prepareAsync();
        } catch (Exception e) {
            setState(STATE_ERROR);
        }
    }

    public void pause() {
        if (mMediaPlayer != null && state == STATE_PLAYING) {
            mMediaPlayer.pause();
            setState(STATE_PAUSED);
        }
    }

    public void resume() {
        if (mMediaPlayer != null && state == STATE_PAUSED) {
            mMediaPlayer.start();
            setState(STATE_PLAYING);
        }
    }

    public void release() {
        if (mMediaPlayer != null) {
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
        setState(STATE_IDLE);
    }

    public void replay(boolean resetPosition) {
        if (mMediaPlayer != null && state == STATE_PLAYBACK_COMPLETED) {
            if (resetPosition) mMediaPlayer.seekTo(0);
            mMediaPlayer.start();
            setState(STATE_PLAYING);
        } else {
            release();
            startPlay();
        }
    }

    public boolean isPlaying() {
        return state == STATE_PLAYING;
    }

    /** The real player's scale types (0 default ... 5 center crop); here the surface always fills the view. */
    public void setScreenScale(int screenScale) {
    }

    public void startFullScreen() {
        Activity activity = PlayerUtils.scanForActivity(getContext());
        if (activity == null || fullScreen) return;
        fullScreen = true;
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    protected void onOrientationPortrait(Activity activity) {
    }

    public boolean onBackPressed() {
        return controller != null && controller.onBackPressed();
    }

    private void setState(int state) {
        this.state = state;
        if (controller != null) controller.setPlayState(state);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        if (mMediaPlayer != null) mMediaPlayer.setDisplay(holder);
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
    }
}
