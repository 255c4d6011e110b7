package com.lorretec;

import android.media.MediaPlayer;

/** Holds the app's current player. */
public final class PlayerHolder {
    public static MediaPlayer player;

    /** Releases and forgets the held player, if any. */
    public static synchronized void release() {
        if (player != null) {
            player.release();
            player = null;
        }
    }
}
