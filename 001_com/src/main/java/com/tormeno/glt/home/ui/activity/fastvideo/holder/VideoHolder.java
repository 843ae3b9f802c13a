/*
 * Holds the video player view of a banner video slot, found once in the item layout when the
 * holder is built.
 */
package com.tormeno.glt.home.ui.activity.fastvideo.holder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.tormeno.glt.home.R;
import com.tormeno.glt.home.widget.CustomGSYVideoPlayer;

public class VideoHolder extends RecyclerView.ViewHolder {

    public CustomGSYVideoPlayer player;

    public VideoHolder(View itemView) {
        super(itemView);
        player = itemView.findViewById(R.id.nice_video_player);
    }

}
