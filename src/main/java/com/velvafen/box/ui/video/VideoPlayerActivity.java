/*
 * Plays one local video full screen. lunch passes a FileInfo parcel that initUI reads back. initUI
 * then titles a FullscreenController with the file name, selects the Android MediaPlayer-backed
 * player factory and starts playback from a file URL built from the path. The lifecycle callbacks
 * pause, resume and release the player, and back presses go to the controller.
 */
package com.velvafen.box.ui.video;

import android.app.Activity;
import android.content.Intent;

import butterknife.BindView;

import com.velvafen.box.R;
import com.velvafen.box.bean.FileInfo;
import com.velvafen.box.ui.BaseActivity;
import com.velvafen.box.view.video.FullScreenIjkVideoView;
import com.velvafen.box.view.video.FullscreenController;
import com.dueeeke.videoplayer.player.AndroidMediaPlayerFactory;

public class VideoPlayerActivity extends BaseActivity {
    private static final String FILE_INFO = "file_info";
    @BindView(R.id.videoView)
    public FullScreenIjkVideoView videoView;
    private FileInfo fileInfo;
    private FullscreenController controller;

    public static void lunch(Activity activity, FileInfo fileInfo) {
        Intent intent = new Intent();
        intent.putExtra(FILE_INFO, fileInfo);
        intent.setClass(activity, VideoPlayerActivity.class);
        startActivity(activity, intent);
    }

    @Override
    protected void initUI() {
        // fileInfo is used right away for the name and path, so the extra must be present.
        fileInfo = getIntent().getParcelableExtra(FILE_INFO);
        videoView.setFileInfo(fileInfo);
        controller = new FullscreenController(this);
        controller.setTitle(fileInfo.getName());
        AndroidMediaPlayerFactory androidMediaPlayerFactory = AndroidMediaPlayerFactory.create(this);
        videoView.setPlayerFactory(androidMediaPlayerFactory);
        videoView.setUrl("file://" + fileInfo.getPath());
        videoView.setVideoController(controller);
        videoView.start();
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initListener() {
    }

    @Override
    protected int setContentLayout() {
        return R.layout.act_video_player;
    }

    @Override
    protected void onPause() {
        super.onPause();
        videoView.pause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        videoView.resume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        videoView.release();
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed is not called, so whether the screen closes depends only on the
        // controller.
        controller.onBackPressed();
    }
}
