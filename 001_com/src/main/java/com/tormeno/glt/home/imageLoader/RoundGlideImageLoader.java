/*
 * Loads each banner picture through Glide, showing the default book drawable until it arrives.
 */
package com.tormeno.glt.home.imageLoader;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.tormeno.glt.home.R;
import com.youth.banner.loader.ImageLoader;

/**
 * The banner's image loader with the pictures cropped and their corners rounded by radius px.
 */
public class RoundGlideImageLoader extends ImageLoader {
    private final int radius;

    public RoundGlideImageLoader(int radius) {
        this.radius = radius;
    }

    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        RequestOptions options = new RequestOptions()
                .placeholder(R.drawable.icon_default_book)
                .transform(new CenterCrop(), new RoundedCorners(Math.max(radius, 1)));
        // The application context keeps the load from being tied to the given screen's lifecycle.
        Glide.with(context.getApplicationContext())
                .load(path.toString())
                .apply(options)
                .into(imageView);
    }
}
