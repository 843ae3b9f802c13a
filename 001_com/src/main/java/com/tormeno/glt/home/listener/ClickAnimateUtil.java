/*
 * Static helpers that build fresh animators on each call and report the end of each run through
 * the two callback interfaces. They keep no state, so overlapping calls on one view run side by
 * side. Callbacks fire from the animators' end events on the thread that started them.
 */
package com.tormeno.glt.home.listener;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;

import com.tormeno.glt.home.utils.SoundPoolUtils;

/**
 * The press animation of buttons, the fade between answer cards and the click sound.
 */
public class ClickAnimateUtil {
    /**
     * Half of the press: 100 ms down to 0.9 and 100 ms back, hence the doubled duration below.
     */
    private static final long CLICK_DURATION = 100;
    /**
     * Length of each fade, so a full FadeInAndOut takes 2 × 300 = 600 ms.
     */
    private static final long FADE_DURATION = 300;

    public interface ClickEndListener {
        void click();
    }

    public interface AnimatorEndListener {
        void gone();

        void visible();
    }

    /**
     * These three only forward to SoundPoolUtils, so that class's rules for setting up, playing
     * and freeing the sound apply.
     */
    public static void init(Context context) {
        SoundPoolUtils.init(context);
    }

    public static void play() {
        SoundPoolUtils.play();
    }

    public static void release() {
        SoundPoolUtils.release();
    }

    /**
     * Shrinks the view a little and back, then calls the listener.
     */
    public static void clickAnimate(View view, ClickEndListener listener) {
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(view, "scaleX", 1f, 0.9f, 1f);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(view, "scaleY", 1f, 0.9f, 1f);
        AnimatorSet set = new AnimatorSet();
        set.playTogether(scaleX, scaleY);
        // The keyframes 1, 0.9 and 1 share 200 ms evenly, so the view is at its smallest at 100
        // ms.
        set.setDuration(CLICK_DURATION * 2);
        set.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (listener != null) {
                    listener.click();
                }
            }
        });
        set.start();
    }

    /**
     * Fades the layout out, calls gone() to change its content, fades it back in and calls
     * visible().
     */
    public static void FadeInAndOut(RelativeLayout layout, AnimatorEndListener listener) {
        ObjectAnimator fadeOut = ObjectAnimator.ofFloat(layout, "alpha", 1f, 0f);
        fadeOut.setDuration(FADE_DURATION);
        fadeOut.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Runs at alpha 0, so the content swap it makes is not seen. The listener must be
                // non-null here, unlike in clickAnimate.
                listener.gone();
                ObjectAnimator fadeIn = ObjectAnimator.ofFloat(layout, "alpha", 0f, 1f);
                fadeIn.setDuration(FADE_DURATION);
                fadeIn.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        listener.visible();
                    }
                });
                fadeIn.start();
            }
        });
        fadeOut.start();
    }
}
