/*
 * Makes a single-line text view whose characters bob in a wave. setJumpText gives each character
 * its own JumpingSpan, and each span starts an endlessly repeating animator on its first measure
 * or draw. The animator's values become that character's baseline shift. Later characters start
 * later, so the hop travels left to right. Each animator step invalidates the view, and replacing
 * the text or detaching the view tears the animators down.
 */
package com.tormeno.glt.home.widget;

import android.animation.TimeInterpolator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.os.Build;
import android.text.Spannable;
import android.text.Spanned;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.style.SuperscriptSpan;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import java.lang.ref.WeakReference;

/**
 * Jump的text
 */
public class JumpTextView extends AppCompatTextView{
    public JumpTextView(Context context) {
        super(context);
        initView();
    }

    /**
     * Keeps the text to one line; both calls ask for the same single-line mode.
     */
    private void initView() {
        setSingleLine();
        setSingleLine(true);
    }

    public JumpTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public JumpTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    public void setJumpText(String str){
        SpannableStringBuilder sbb = new SpannableStringBuilder(str);
        buildWavingSpans(sbb);
        setText(sbb);
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        // Any new text, jumping or plain, stops the animators of the spans it replaces.
        cancelJumpingSpans();
        super.setText(text, type);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // The spans rebuild their animators on the next draw after the view is attached again.
        cancelJumpingSpans();
    }

    private void cancelJumpingSpans() {
        CharSequence text = getText();
        if (text instanceof Spanned) {
            JumpingSpan[] old = ((Spanned) text).getSpans(0, text.length(), JumpingSpan.class);
            for (JumpingSpan span : old) {
                span.teardown();
            }
        }
    }

    /**
     * Spans cover the whole text, and empty text returns early so the per-character delay below
     * never divides by zero. Each character's delay step is loopDuration / (length * 3) in integer
     * milliseconds. For 5 characters that is 1300 / 15 = 86, so the character at index 4 waits 344
     * ms before its first hop, and the wave spreads over about a third of one loop.
     */
    private void buildWavingSpans(SpannableStringBuilder sbb) {
        int start = 0;
        int loopDuration = 1300;
        int end = sbb.length();
        if (end == start) {
            return;
        }
        int waveCharDelay = loopDuration / ((end - start) * 3);
        JumpingSpan[] spans = new JumpingSpan[(end - start)];
        for (int i = start; i < end; i++) {
            // Each span covers exactly one character and hops during the first 0.65 of its 1300 ms
            // loop.
            JumpingSpan jumpingBean = new JumpingSpan(this, loopDuration, i  - start, waveCharDelay, 0.65f);
            sbb.setSpan(jumpingBean, i, i + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spans[i - start] = jumpingBean;
        }
    }

    /**
     * Holds the view only weakly, so a running animator does not keep a discarded view alive;
     * shift is the current offset handed to the paint.
     */
    static class JumpingSpan extends SuperscriptSpan implements ValueAnimator.AnimatorUpdateListener {
        private int shift;
        private final WeakReference<TextView> textView;
        private ValueAnimator jumpAnimator;

        private final int delay;
        private final int loopDuration;
        private final float animatedRange;

        public JumpingSpan(TextView textView, int loopDuration, int position, int waveCharOffset, float animatedRange) {
            this.textView = new WeakReference<>(textView);
            // Start delay grows linearly with the character index, which produces the wave.
            this.delay = waveCharOffset * position;
            this.loopDuration = loopDuration;
            this.animatedRange = animatedRange;
        }

        @Override
        public void updateDrawState(TextPaint tp) {
            super.updateDrawState(tp);
            initIfNecessary(tp.ascent());
            // Assignment replaces the raise that SuperscriptSpan just applied, so the character
            // sits on the normal baseline whenever shift is 0.
            tp.baselineShift = shift;
        }

        @Override
        public void updateMeasureState(TextPaint tp) {
            super.updateMeasureState(tp);
            initIfNecessary(tp.ascent());
            tp.baselineShift = shift;
        }


        /**
         * Builds the animator lazily because the paint's ascent is only known here, and runs once
         * per span until teardown; the next draw after teardown builds a new one. Ascent is
         * negative, so maxShift is negative and lifts the character. For example, an ascent of
         * -30.6 is cast to -30 before halving, giving -15 pixels.
         */
        private void initIfNecessary(float ascent) {
            if (jumpAnimator != null) {
                return;
            }
            shift = 0;
            int maxShift = (int) ascent / 2;
            jumpAnimator = ValueAnimator.ofInt(0, maxShift);
            jumpAnimator.setDuration(loopDuration).setStartDelay(delay);
            jumpAnimator.setInterpolator(new JumpInterpolator(animatedRange));
            //循环次数
            jumpAnimator.setRepeatCount(ValueAnimator.INFINITE);
            jumpAnimator.setRepeatMode(ValueAnimator.RESTART);
            jumpAnimator.addUpdateListener(this);
            jumpAnimator.start();
        }

        private void teardown() {
            if (jumpAnimator != null) {
                // Listeners are removed before cancel so no further update writes shift or
                // invalidates the view.
                jumpAnimator.removeAllUpdateListeners();
                jumpAnimator.cancel();
                jumpAnimator = null;
            }
        }

        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
            final TextView v = this.textView.get();
            if (v != null) {
                updateAnimationFor(animation, v);
            }
        }

        private void updateAnimationFor(ValueAnimator animation, TextView v) {
            // While the view is detached, shift keeps its last value and no redraw is requested.
            if (!isAttachedToHierarchy(v)) {
                return;
            }
            shift = (int) animation.getAnimatedValue();
            Log.e("gac", "shift:" + shift);
            v.invalidate();
        }

        boolean isAttachedToHierarchy(View v) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                return v.isAttachedToWindow();
            }else {
                return v.getParent() != null;
            }
        }

        class JumpInterpolator implements TimeInterpolator {

            private final float animRange;

            public JumpInterpolator(float animatedRange) {
                // Absolute value keeps the ratio below from flipping sign for a negative range.
                this.animRange = Math.abs(animatedRange);
                Log.e("gac", "animRange:" + animatedRange);
            }

            @Override
            public float getInterpolation(float input) {
                // The character rises and falls along half a sine over the first animRange of each
                // cycle and rests at 0 for the remainder. With 0.65, input 0.325 gives sin(pi/2) =
                // 1, the full maxShift, and any input above 0.65 gives 0.
                if (input > this.animRange) {
                    return 0;
                }
                double radians = Math.PI * (input / this.animRange);
                Log.e("gac", "radians:" + Math.sin(radians));
                return (float) Math.sin(radians);
            }
        }
    }
}
