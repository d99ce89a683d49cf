// Stand-in for DKVideoPlayer 3.0.x's StandardVideoController (com.dueeeke.videocontroller), not served: title, back,
// lock, play/pause, replay and full-screen buttons over the VideoView, from the layout dkplayer_layout_standard_controller.
package com.dueeeke.videocontroller;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.dueeeke.videoplayer.player.VideoView;

public class StandardVideoController extends FrameLayout implements View.OnClickListener {
    protected VideoView mMediaPlayer;
    protected ImageView mFullScreenButton;
    protected boolean mIsLocked;
    protected boolean mShowing = true;
    private TextView title;
    private ImageView lock;
    private ImageView play;
    private View replay;
    private View controls;

    public StandardVideoController(Context context) {
        this(context, null);
    }

    public StandardVideoController(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StandardVideoController(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.dkplayer_layout_standard_controller, this, true);
        initView();
    }

    protected void initView() {
        mFullScreenButton = findViewById(R.id.fullscreen);
        lock = findViewById(R.id.lock);
        play = findViewById(R.id.iv_play);
        replay = findViewById(R.id.iv_replay);
        title = findViewById(R.id.title);
        controls = findViewById(R.id.controls);
        mFullScreenButton.setOnClickListener(this);
        lock.setOnClickListener(this);
        play.setOnClickListener(this);
        replay.setOnClickListener(this);
        findViewById(R.id.back).setOnClickListener(this);
        setOnClickListener(v -> {
            if (mShowing) hide();
            else show();
        });
    }

    public void setMediaPlayer(VideoView player) {
        mMediaPlayer = player;
    }

    public void setTitle(String text) {
        title.setText(text);
    }

    @Override
    public void onClick(View v) {
    }

    public void setPlayState(int playState) {
        play.setSelected(playState == VideoView.STATE_PLAYING);
        replay.setVisibility(playState == VideoView.STATE_PLAYBACK_COMPLETED ? VISIBLE : GONE);
    }

    protected void doLockUnlock() {
        mIsLocked = !mIsLocked;
        lock.setSelected(mIsLocked);
        controls.setVisibility(mIsLocked ? GONE : VISIBLE);
    }

    protected void doPauseResume() {
        if (mMediaPlayer.isPlaying()) {
            mMediaPlayer.pause();
        } else {
            mMediaPlayer.start();
        }
    }

    public void show() {
        mShowing = true;
        lock.setVisibility(VISIBLE);
        controls.setVisibility(mIsLocked ? GONE : VISIBLE);
    }

    public void hide() {
        mShowing = false;
        lock.setVisibility(GONE);
        controls.setVisibility(GONE);
    }

    public boolean onBackPressed() {
        return false;
    }
}
