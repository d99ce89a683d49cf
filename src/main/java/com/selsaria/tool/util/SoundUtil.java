/*
 * Plays a raw sound resource once on a new thread, using a single shared MediaPlayer. Each call
 * stops and releases the previous player before creating the next one.
 */
package com.selsaria.tool.util;

import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.MediaPlayer;

import com.selsaria.tool.LibHelper;

public class SoundUtil {

    private static MediaPlayer mediaPlayer;

    public static void playSound(boolean play, int soundId) {
        // With play false nothing happens, so callers can pass a sound-enabled setting straight
        // in.
        if (play) {
            new Thread(() -> {
                try {
                    if (mediaPlayer != null) {
                        if (mediaPlayer.isPlaying()) {
                            mediaPlayer.stop();
                        }
                        // Releasing the old player frees it before the shared field is
                        // overwritten.
                        mediaPlayer.release();
                    }
                    mediaPlayer = new MediaPlayer();
                    mediaPlayer.setAudioStreamType(AudioManager.STREAM_RING);
                    AssetFileDescriptor fileDescriptor = LibHelper.getAppContext().getResources().openRawResourceFd(soundId);
                    mediaPlayer.setDataSource(fileDescriptor.getFileDescriptor(), fileDescriptor.getStartOffset(), fileDescriptor.getLength());
                    fileDescriptor.close();
                    mediaPlayer.setLooping(false);
                    // prepare blocks until the player is ready, which is one reason this runs off
                    // the calling thread.
                    mediaPlayer.prepare();
                    mediaPlayer.start();
                } catch (Throwable error) {
                    LibLogUtil.log(error);
                }
            }).start();
        }
    }

}
