package com.velvafen.box.audio;

import com.velvafen.box.bean.FileInfo;

/**
 * Callbacks from AudioPlayer. Positions are in milliseconds as reported by MediaPlayer. onChange
 * fires when a new track starts preparing, before it plays.
 */
public interface AudioPlayerListener {

    /**
     * Callback of player play.
     */
    void onPlayerStart();

    /**
     * Callback of player pause.
     */
    void onPlayerPause();

    /**
     * Update the playing position.
     * @param position
     */
    void onPublish(int position);

    /**
     * Update the buffering position.
     * @param percent
     */
    void onBufferingUpdate(int percent);

    /**
     * Change the music.
     * @param audio
     */
    void onChange(FileInfo audio);
}
