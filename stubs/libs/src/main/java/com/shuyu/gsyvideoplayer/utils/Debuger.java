// Stand-in for GSYVideoPlayer (com.shuyu.gsyvideoplayer): turns its debug log off.
package com.shuyu.gsyvideoplayer.utils;

public class Debuger {

    private static boolean debug = true;

    public static void disable() {
        debug = false;
    }
}
