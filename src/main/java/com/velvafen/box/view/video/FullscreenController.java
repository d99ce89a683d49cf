/*
 * Controller that handles the player's buttons and back key for VideoPlayerActivity: it switches
 * the video scale, locks or unlocks, pauses or resumes, replays, and closes the activity. It keeps
 * its own scale flag and copies it back onto the fullscreen button after every play-state change.
 * Only the constructor that takes the activity sets playActivity, so the fullscreen, back and
 * back-key paths depend on that constructor having been used.
 */
package com.velvafen.box.view.video;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Toast;

import com.velvafen.box.R;
import com.velvafen.box.ui.video.VideoPlayerActivity;
import com.dueeeke.videocontroller.StandardVideoController;

public class FullscreenController extends StandardVideoController {
    private boolean isFullScreen = false;
    private VideoPlayerActivity playActivity;

    public FullscreenController(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FullscreenController(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public FullscreenController(VideoPlayerActivity context) {
        super(context);
        playActivity = context;
    }

    @Override
    protected void initView() {
        super.initView();
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.fullscreen) {
            // Each press flips the flag, and the button's selected state follows it.
            isFullScreen = !isFullScreen;
            mFullScreenButton.setSelected(isFullScreen);
            // 在铺满与默认缩放之间切换
            playActivity.videoView.setScreenScale(isFullScreen ? 3 : 0);
        } else if (i == R.id.lock) {
            doLockUnlock();
        } else if (i == R.id.iv_play) {
            doPauseResume();
        } else if (i == R.id.back) {
            playActivity.finish();
        } else if (i == R.id.iv_replay) {
            mMediaPlayer.replay(true);
        }
    }

    @Override
    public void setPlayState(int playState) {
        super.setPlayState(playState);
        // Runs after the base class updates for the new state, so the button again shows this
        // controller's own scale flag.
        mFullScreenButton.setSelected(isFullScreen);
    }


    @Override
    public boolean onBackPressed() {
        // When locked, back shows the controls and asks the user to unlock instead of closing.
        // When unlocked, it finishes the activity. Returning true marks the press as consumed in
        // both cases.
        if (mIsLocked) {
            show();
            Toast.makeText(getContext(), "请先解锁屏幕！", Toast.LENGTH_SHORT).show();
        } else {
            playActivity.finish();
        }
        return true;
    }
}
