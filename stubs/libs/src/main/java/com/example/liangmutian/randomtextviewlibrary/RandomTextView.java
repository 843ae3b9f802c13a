// Stand-in for RandomTextView (com.example.liangmutian.randomtextviewlibrary): a TextView whose digits roll through
// random values and settle, one after another, on the number it was given.
package com.example.liangmutian.randomtextviewlibrary;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import java.util.Random;

public class RandomTextView extends TextView {

    private static final int FRAME_MS = 40;
    private static final int FRAMES = 15;

    private final Random random = new Random();
    private int pianyilian;
    private CharSequence target;
    private int frame;
    private boolean rolling;

    private final Runnable step = new Runnable() {
        @Override
        public void run() {
            frame++;
            StringBuilder shown = new StringBuilder(target);
            boolean done = true;
            for (int i = 0, digit = 0; i < shown.length(); i++) {
                if (!Character.isDigit(shown.charAt(i))) continue;
                if (frame < FRAMES + digit++ * pianyilian) {
                    shown.setCharAt(i, (char) ('0' + random.nextInt(10)));
                    done = false;
                }
            }
            show(done ? target : shown);
            if (!done) postDelayed(this, FRAME_MS);
        }
    };

    public RandomTextView(Context context) {
        super(context);
    }

    public RandomTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** How many frames longer each digit rolls than the one before it (0: all settle together). */
    public void setPianyilian(int pianyilian) {
        this.pianyilian = Math.max(0, pianyilian);
    }

    /** Rolls the digits of the current text and ends on it. */
    public void start() {
        removeCallbacks(step);
        target = getText().toString();
        frame = 0;
        post(step);
    }

    private void show(CharSequence text) {
        rolling = true;
        setText(text);
        rolling = false;
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        // a new number set from outside ends the rolling
        if (!rolling) removeCallbacks(step);
        super.setText(text, type);
    }
}
