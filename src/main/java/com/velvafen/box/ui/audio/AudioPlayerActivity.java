package com.velvafen.box.ui.audio;

import android.app.Activity;
import android.content.Intent;
import android.widget.SeekBar;
import android.widget.TextView;

import com.velvafen.box.R;
import com.velvafen.box.audio.AudioMode;
import com.velvafen.box.audio.AudioPlayer;
import com.velvafen.box.audio.AudioPlayerListener;
import com.velvafen.box.bean.FileInfo;
import com.velvafen.box.ui.BaseActivity;
import com.velvafen.box.util.CoverLoader;
import com.velvafen.box.view.AlbumCoverView;
import com.selsaria.tool.util.LibSPUtil;
import com.selsaria.tool.util.StringUtil;

/**
 * 音频播放页面：封面、进度、上一首、播放暂停、下一首、播放模式
 */
public class AudioPlayerActivity extends BaseActivity implements AudioPlayerListener {
    private static final String[] MODE_NAMES = {"列表循环", "随机播放", "单曲循环"};
    private AlbumCoverView cover;
    private TextView tvName;
    private TextView tvTime;
    private TextView tvPlay;
    private TextView tvMode;
    private SeekBar seekBar;

    public static void lunch(Activity activity) {
        Intent intent = new Intent();
        intent.setClass(activity, AudioPlayerActivity.class);
        startActivity(activity, intent);
    }

    @Override
    protected int setContentLayout() {
        return R.layout.act_audio_player;
    }

    @Override
    protected void initUI() {
        setToolBar(R.color.white, true);
        setActionTitle("音频播放");
        cover = findViewById(R.id.album_cover_view);
        tvName = findViewById(R.id.name);
        tvTime = findViewById(R.id.time);
        tvPlay = findViewById(R.id.play);
        tvMode = findViewById(R.id.mode);
        seekBar = findViewById(R.id.seek);
    }

    @Override
    protected void initListener() {
        findViewById(R.id.prev).setOnClickListener(v -> AudioPlayer.getInstance().prev(false));
        findViewById(R.id.next).setOnClickListener(v -> AudioPlayer.getInstance().next(false));
        tvPlay.setOnClickListener(v -> AudioPlayer.getInstance().playPause());
        tvMode.setOnClickListener(v -> {
            int mode = (LibSPUtil.getInstance().getInt("audio_mode", AudioMode.LOOP.value()) + 1) % MODE_NAMES.length;
            LibSPUtil.getInstance().put("audio_mode", AudioMode.valueOf(mode).value());
            showMode();
        });
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                AudioPlayer.getInstance().seekTo(seekBar.getProgress());
            }
        });
        AudioPlayer.getInstance().addPlayerListener(this);
    }

    @Override
    protected void initData() {
        showMode();
        FileInfo audio = AudioPlayer.getInstance().getCurrentAudio();
        if (audio != null) {
            onChange(audio);
        }
        showState();
    }

    private void showMode() {
        tvMode.setText(MODE_NAMES[LibSPUtil.getInstance().getInt("audio_mode", AudioMode.LOOP.value())]);
    }

    private void showState() {
        boolean playing = AudioPlayer.getInstance().isPlaying() || AudioPlayer.getInstance().isPreparing();
        tvPlay.setText(playing ? "暂停" : "播放");
        if (playing) {
            cover.start();
        } else {
            cover.pause();
        }
    }

    @Override
    public void onPlayerStart() {
        showState();
    }

    @Override
    public void onPlayerPause() {
        showState();
    }

    @Override
    public void onPublish(int position) {
        seekBar.setProgress(position);
        tvTime.setText(StringUtil.getDuration(position) + " / " + StringUtil.getDuration(seekBar.getMax()));
    }

    @Override
    public void onBufferingUpdate(int percent) {
    }

    @Override
    public void onChange(FileInfo audio) {
        tvName.setText(audio.getName());
        cover.setCoverBitmap(CoverLoader.get().loadThumb(audio));
        seekBar.setProgress(0);
        seekBar.setMax((int) (audio.getDuration() > 0 ? audio.getDuration() : AudioPlayer.getInstance().getMediaPlayer().getDuration()));
        showState();
    }

    @Override
    public void onDestroy() {
        AudioPlayer.getInstance().removePlayerListener(this);
        super.onDestroy();
    }
}
