// Stand-in for GSYVideoPlayer (com.shuyu.gsyvideoplayer): keeps the one player that plays.
package com.shuyu.gsyvideoplayer;

import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

public class GSYVideoManager {

    private static final GSYVideoManager INSTANCE = new GSYVideoManager();

    private StandardGSYVideoPlayer current;

    public static GSYVideoManager instance() {
        return INSTANCE;
    }

    public static void releaseAllVideos() {
        INSTANCE.releaseMediaPlayer();
    }

    public void releaseMediaPlayer() {
        if (current != null) {
            current.release();
        }
    }

    /** A player that starts stops the one playing before. */
    public void playing(StandardGSYVideoPlayer player) {
        if (current != null && current != player) {
            current.release();
        }
        current = player;
    }

    public void released(StandardGSYVideoPlayer player) {
        if (current == player) {
            current = null;
        }
    }
}
