// Stand-in for DKVideoPlayer 3.0.x (com.dueeeke.videoplayer), not served: the factory of android.media.MediaPlayer players.
package com.dueeeke.videoplayer.player;

import android.content.Context;
import android.media.MediaPlayer;

public class AndroidMediaPlayerFactory {
    public static AndroidMediaPlayerFactory create(Context context) {
        return new AndroidMediaPlayerFactory();
    }

    public MediaPlayer createPlayer() {
        return new MediaPlayer();
    }
}
