/*
 * Holds a list row's video player view, which the constructor finds by id once so binding code can
 * reach it directly.
 */
package com.tormeno.glt.home.ui.activity.campusselection.detail.viewholder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.tormeno.glt.home.R;
import com.tormeno.glt.home.widget.CustomGSYVideoPlayer;

public class VideoHolder extends RecyclerView.ViewHolder {
    public CustomGSYVideoPlayer player;

    public VideoHolder(View itemView) {
        super(itemView);
        this.player = itemView.findViewById(R.id.player);
    }
}
