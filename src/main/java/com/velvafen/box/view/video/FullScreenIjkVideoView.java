/*
 * Extends VideoView so that, just before playback starts, the host Activity is locked to landscape
 * or portrait based on the orientation MediaUtil reports for the current file's path, and the view
 * then enters full screen. setFileInfo must be called before playback begins, because startPlay
 * reads the path from the stored FileInfo. Portrait orientation callbacks are ignored, and back
 * presses are reported as not handled here.
 */
package com.velvafen.box.view.video;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.util.AttributeSet;

import com.velvafen.box.bean.FileInfo;
import com.velvafen.box.util.MediaUtil;
import com.dueeeke.videoplayer.player.VideoView;
import com.dueeeke.videoplayer.util.PlayerUtils;

public class FullScreenIjkVideoView extends VideoView {
    private FileInfo fileInfo;

    public void setFileInfo(FileInfo fileInfo) {
        this.fileInfo = fileInfo;
    }

    public FullScreenIjkVideoView(Context context) {
        super(context);
    }

    public FullScreenIjkVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FullScreenIjkVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 竖屏方向变化时不做处理
     */
    @Override
    protected void onOrientationPortrait(Activity activity) {
    }

    /**
     * 强制横屏
     */
    public void startLandscapeScreen() {
        // If no Activity can be found from the view's context, the method returns without
        // requesting an orientation or entering full screen.
        Activity activity = PlayerUtils.scanForActivity(getContext());
        if (activity == null) return;
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        startFullScreen();
    }

    /**
     * 强制竖屏(代码中设置竖屏)
     */
    public void startPortraitScreen() {
        Activity activity = PlayerUtils.scanForActivity(getContext());
        if (activity == null) return;
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        startFullScreen();
    }

    @Override
    protected void startPlay() {
        // A reported orientation of 0 selects landscape and any other value selects portrait. Both
        // are applied before super.startPlay so playback begins in that layout.
        if (MediaUtil.getVideoOrientation(fileInfo.getPath()) == 0) {
            startLandscapeScreen();
        } else {
            startPortraitScreen();
        }
        super.startPlay();
    }

    @Override
    public boolean onBackPressed() {
        return false;
    }
}
