/*
 * Loads an animated image through Glide into an ImageView with a capped loop count, and reports
 * through GifListener when the animation stops. The request listener runs once the GifDrawable is
 * ready and before Glide shows it, so the loop count and the end callback are both in place before
 * the first frame plays.
 */
package com.tormeno.glt.home.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.vectordrawable.graphics.drawable.Animatable2Compat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

public class GlideGifUtil {

    public interface GifListener {
        /**
         * Called once the drawable's last loop has played; it is not called when the load fails.
         */
        void gifPlayComplete();
    }

    /**
     * Plays the gif loopCount times (once when below 1) and then tells the listener, if any.
     */
    public static void loadOneTimeGif(Context context, Object model, ImageView imageView, int loopCount, GifListener gifListener) {
        Glide.with(context).asGif().load(model).listener(new RequestListener<GifDrawable>() {
            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<GifDrawable> target, boolean isFirstResource) {
                // Returning false leaves Glide to run its usual failure handling, such as an error
                // placeholder, and the listener is never told.
                return false;
            }

            @Override
            public boolean onResourceReady(GifDrawable resource, Object model, Target<GifDrawable> target, DataSource dataSource, boolean isFirstResource) {
                // Worked through: loopCount 0 or -3 becomes 1, and 4 stays 4.
                resource.setLoopCount(Math.max(loopCount, 1));
                resource.registerAnimationCallback(new Animatable2Compat.AnimationCallback() {
                    @Override
                    public void onAnimationEnd(Drawable drawable) {
                        // The listener may be null, and the gif still plays its loops.
                        if (gifListener != null) {
                            gifListener.gifPlayComplete();
                        }
                    }
                });
                // False lets Glide hand the drawable to the ImageView target, which shows and
                // starts it; true would stop the target getting it.
                return false;
            }
        }).into(imageView);
    }
}
