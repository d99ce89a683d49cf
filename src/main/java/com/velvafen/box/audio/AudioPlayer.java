/*
 * A single shared audio player that wraps one MediaPlayer and tracks its own state as idle,
 * preparing, playing or paused. init must run once before use, since it creates the player, the
 * lists, the focus manager and the handler. play loads a track and prepares it asynchronously. The
 * prepared callback starts playback, and completion calls next(true), whose choice depends on the
 * mode saved in preferences. While playing, a runnable on the main looper reports the position to
 * every listener every 300 ms, and the noisy-audio receiver is registered on each start and
 * unregistered on each pause.
 */
package com.velvafen.box.audio;

import android.content.IntentFilter;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;

import com.velvafen.box.MyApplication;
import com.velvafen.box.bean.FileInfo;
import com.selsaria.tool.util.LibSPUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class AudioPlayer {

    /**
     * Interval in milliseconds between position reports to listeners.
     */
    private static final long TIME_UPDATE = 300L;

    /**
     * Idle state.
     */
    private static final int STATE_IDLE = 0;

    /**
     * Preparing state.
     */
    private static final int STATE_PREPARING = 1;

    /**
     * Playing state.
     */
    private static final int STATE_PLAYING = 2;

    /**
     * Pausing state.
     */
    private static final int STATE_PAUSE = 3;

    private MediaPlayer mediaPlayer;
    private AudioFocusManager audioFocusManager;

    /**
     * Handler to update music position periodically.
     */
    private Handler handler;

    /**
     * Music listeners.
     */
    private List<AudioPlayerListener> listeners;

    /**
     * Music list.
     */
    private List<FileInfo> audioList;

    /**
     * The current playing music.
     */
    private FileInfo currentAudio;

    /**
     * The position of audio list.
     */
    private int position;

    /**
     * Player state.
     */
    private int state = STATE_IDLE;

    /**
     * Broadcast receiver for audio becoming noisy (e.g. headphones unplugged).
     */
    private NoisyAudioStreamReceiver noisyReceiver;

    /**
     * Filter for the audio becoming noisy broadcast.
     */
    private IntentFilter noisyFilter;

    /**
     * Created lazily on the first getInstance call; its fields stay null until init is called.
     */
    private static AudioPlayer instance;

    public static AudioPlayer getInstance() {
        if (instance == null) {
            instance = new AudioPlayer();
        }
        return instance;
    }

    public void init() {
        listeners = new ArrayList<>();
        audioList = new ArrayList<>();
        audioFocusManager = new AudioFocusManager(MyApplication.getInstance());
        mediaPlayer = new MediaPlayer();
        handler = new Handler(Looper.getMainLooper());

        noisyReceiver = new NoisyAudioStreamReceiver();
        noisyFilter = new IntentFilter(AudioManager.ACTION_AUDIO_BECOMING_NOISY);

        // The end of a track advances with autoNext true, so SINGLE mode replays the same track.
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                // Play next audio
                next(true);
            }
        });

        mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {

                // When the loading is complete, if the status is STATE_PREPARING,
                // start playing automatically.
                if (isPreparing()) {
                    startPlayer();
                }
            }
        });

        mediaPlayer.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {

            @Override
            public void onBufferingUpdate(MediaPlayer mp, int percent) {
                for (AudioPlayerListener listener : listeners) {
                    listener.onBufferingUpdate(percent);
                }
            }
        });
    }

    /**
     * Once posted, this reposts itself every TIME_UPDATE ms, even when not playing, until
     * pausePlayer removes it; it only reports while in the playing state.
     */
    private Runnable mPublishRunnable = new Runnable() {
        @Override
        public void run() {
            if (isPlaying()) {
                int currentPosition = mediaPlayer.getCurrentPosition();
                for (AudioPlayerListener listener : listeners) {
                    listener.onPublish(currentPosition);
                }
            }
            handler.postDelayed(this, TIME_UPDATE);
        }
    };

    /**
     * Copies the given list into the player's own list, so later changes to the caller's list do
     * not affect playback.
     */
    public void play(List<FileInfo> audioList, int position) {
        this.audioList.clear();
        this.audioList.addAll(audioList);
        this.position = position;

        FileInfo audio = audioList.get(position);
        // If the requested track has the same path as the one already playing, it keeps playing
        // instead of restarting, even though the list and position have already been replaced.
        if (isPlaying() && currentAudio != null && currentAudio.getPath().equals(audio.getPath())) {
            return;
        }

        play(position);
    }

    public void play(int position) {
        if (audioList.isEmpty()) {
            return;
        }

        // Out-of-range positions wrap by one step: with 5 tracks, -1 becomes 4 and 5 becomes 0,
        // which lets next and prev step past either end; 7 would also become 0.
        if (position < 0) {
            this.position = audioList.size() - 1;
        } else if (position > (audioList.size() - 1)) {
            this.position = 0;
        } else {
            this.position = position;
        }

        currentAudio = audioList.get(this.position);

        try {
            // reset returns the MediaPlayer to its idle state, so a new data source can be set
            // whatever state it was in before.
            mediaPlayer.reset();
            mediaPlayer.setDataSource(currentAudio.getPath());
            mediaPlayer.prepareAsync();
            // The state becomes preparing only after prepareAsync returns. If setDataSource throws
            // IOException, the state stays as it was and no listener is told, but currentAudio and
            // position already point at the new track.
            state = STATE_PREPARING;

            for (AudioPlayerListener listener : listeners) {
                listener.onChange(currentAudio);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public void playPause() {
        // A tap during preparation stops playback instead of waiting; from idle, it replays the
        // current position.
        if (isPreparing()) {
            stopPlayer();
        } else if (isPlaying()) {
            pausePlayer();
        } else if (isPausing()) {
            startPlayer();
        } else {
            play(position);
        }
    }

    public void startPlayer() {
        // Only a player that is preparing or paused can start. If audio focus is refused, nothing
        // changes and no listener is told.
        if (!isPreparing() && !isPausing()) {
            return;
        }

        if (audioFocusManager.requestAudioFocus()) {
            mediaPlayer.start();
            state = STATE_PLAYING;

            // Start update
            handler.post(mPublishRunnable);

            // Register BroadcastReceiver
            MyApplication.getInstance().registerReceiver(noisyReceiver, noisyFilter);

            for (AudioPlayerListener listener : listeners) {
                listener.onPlayerStart();
            }
        }
    }

    public void pausePlayer() {
        pausePlayer(true);
    }

    /**
     * With false, audio focus stays held while the player is paused.
     */
    public void pausePlayer(boolean abandonAudioFocus) {
        if (!isPlaying()) {
            return;
        }

        mediaPlayer.pause();
        state = STATE_PAUSE;

        handler.removeCallbacks(mPublishRunnable);
        MyApplication.getInstance().unregisterReceiver(noisyReceiver);

        if (abandonAudioFocus) {
            audioFocusManager.abandonAudioFocus();
        }

        for (AudioPlayerListener listener : listeners) {
            listener.onPlayerPause();
        }
    }

    public void stopPlayer() {
        if (isIdle()) {
            return;
        }

        // pausePlayer does nothing unless the player is playing, so stopping during preparation
        // only resets the player.
        pausePlayer();

        mediaPlayer.reset();
        state = STATE_IDLE;
    }

    public void next(boolean autoNext) {
        if (audioList.isEmpty()) {
            return;
        }

        // The mode is read from preferences on every call, so a change takes effect at the next
        // track switch; a missing key means LOOP.
        AudioMode mode = AudioMode.valueOf(LibSPUtil.getInstance().getInt("audio_mode", AudioMode.LOOP.value()));
        switch (mode) {
            case SHUFFLE:
                // The random index may equal the current one, which replays the same track.
                int randomIndex = new Random().nextInt(audioList.size());
                play(randomIndex);
                break;
            case SINGLE:
                // SINGLE repeats only on automatic advance; a skip by the user still moves one
                // step.
                if (autoNext) {
                    play(position);
                } else {
                    play(position + 1);
                }
                break;
            case LOOP:
            default:
                play(position + 1);
                break;
        }
    }

    public void prev(boolean autoNext) {
        if (audioList.isEmpty()) {
            return;
        }

        // Mirrors next but steps backwards; in SHUFFLE, the previous track is just another random
        // pick.
        AudioMode mode = AudioMode.valueOf(LibSPUtil.getInstance().getInt("audio_mode", AudioMode.LOOP.value()));
        switch (mode) {
            case SHUFFLE:
                int randomIndex = new Random().nextInt(audioList.size());
                play(randomIndex);
                break;
            case SINGLE:
                if (autoNext) {
                    play(position);
                } else {
                    play(position - 1);
                }
                break;
            case LOOP:
            default:
                play(position - 1);
                break;
        }
    }

    public void seekTo(int msec) {
        // Seeking is ignored when the player is idle or preparing. Listeners get the target
        // position at once instead of waiting for the next periodic report.
        if (isPlaying() || isPausing()) {
            mediaPlayer.seekTo(msec);
            for (AudioPlayerListener listener : listeners) {
                listener.onPublish(msec);
            }
        }
    }

    public long getAudioPosition() {
        if (isPlaying() || isPausing()) {
            // Returns the current playback position of the MediaPlayer.
            return mediaPlayer.getCurrentPosition();
        }
        return 0;
    }

    public boolean isPlaying() {
        return state == STATE_PLAYING;
    }

    public boolean isPausing() {
        return state == STATE_PAUSE;
    }

    public boolean isPreparing() {
        return state == STATE_PREPARING;
    }

    public boolean isIdle() {
        return state == STATE_IDLE;
    }

    public int getPosition() {
        return position;
    }

    public List<FileInfo> getAudioList() {
        return audioList;
    }

    public FileInfo getCurrentAudio() {
        return currentAudio;
    }

    public MediaPlayer getMediaPlayer() {
        return mediaPlayer;
    }

    /**
     * Duplicate listeners are ignored, and calls made before init are dropped because the list is
     * still null.
     */
    public void addPlayerListener(AudioPlayerListener listener) {
        if (listeners != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removePlayerListener(AudioPlayerListener listener) {
        if (listeners != null && listeners.contains(listener)) {
            listeners.remove(listener);
        }
    }
}
