// Stand-in for GSYVideoPlayer (com.shuyu.gsyvideoplayer): what a player reports; objects are the
// title and the player.
package com.shuyu.gsyvideoplayer.listener;

public interface VideoAllCallBack {
    void onAutoComplete(String url, Object... objects);

    void onPlayError(String url, Object... objects);
}
