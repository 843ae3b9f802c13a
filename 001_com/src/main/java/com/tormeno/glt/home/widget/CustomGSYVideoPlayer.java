package com.tormeno.glt.home.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

/**
 * The app's video player view, placed in layouts: the standard player of the video library.
 */
public class CustomGSYVideoPlayer extends StandardGSYVideoPlayer {

    public CustomGSYVideoPlayer(Context context) {
        super(context);
    }

    public CustomGSYVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
