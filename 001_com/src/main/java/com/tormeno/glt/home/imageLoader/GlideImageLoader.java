/*
 * Gives a banner carousel Glide-based image loading into rounded image views. displayImage loads
 * the string form of path with a placeholder and full disk caching. createImageView builds the
 * view for each page, so the corner value given to the constructor applies to every page.
 */
package com.tormeno.glt.home.imageLoader;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.tormeno.glt.home.R;
import com.youth.banner.loader.ImageLoader;

public class GlideImageLoader extends ImageLoader {

    private int rote;
    private int defaultImg;

    public GlideImageLoader() {
    }

    public GlideImageLoader(int rote, int defaultImg) {
        this.rote = rote;
        this.defaultImg = defaultImg;
    }

    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        // A zero defaultImg, which the no-arg constructor leaves in place, falls back to the
        // default book icon.
        RequestOptions options = new RequestOptions()
                .placeholder(defaultImg == 0?R.drawable.icon_default_book:defaultImg)// 设置占位符
                .skipMemoryCache(false)// 是否跳过内存缓存
                .diskCacheStrategy(DiskCacheStrategy.ALL);// 缓存全尺寸
        // Loads through the application context. Because toString is called on path, path must be
        // non-null.
        Glide.with(context.getApplicationContext())
                .load(path.toString())
                .apply(options)
                .into(imageView);
    }

    //设置图片圆角角度
    @Override
    public ImageView createImageView(Context context) {
        // A zero rote falls back to a corner value of 5.
        return new RoundAngleImageView(context,rote == 0?5:rote);
    }
}
