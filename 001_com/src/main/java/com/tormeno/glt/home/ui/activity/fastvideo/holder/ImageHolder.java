/*
 * Holds the two image views of a banner image slot, looked up once when the holder is built.
 */
package com.tormeno.glt.home.ui.activity.fastvideo.holder;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.tormeno.glt.home.R;

public class ImageHolder extends RecyclerView.ViewHolder {

    public ImageView imageView;
    public ImageView ivBg;

    public ImageHolder(View itemView) {
        super(itemView);
        imageView = itemView.findViewById(R.id.image);
        // The backdrop view, which receives the blurred copy.
        ivBg = itemView.findViewById(R.id.iv_bg_blurringView);
    }
}
