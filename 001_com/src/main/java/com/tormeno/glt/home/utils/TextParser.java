/*
 * Collects text pieces into one SpannableStringBuilder, each piece carrying its own size and
 * colour span, then shows the whole result in a TextView through parse().
 */
package com.tormeno.glt.home.utils;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

/**
 * Builds one text from pieces that each keep their own size (dp) and colour.
 */
public class TextParser {
    private final SpannableStringBuilder builder = new SpannableStringBuilder();

    /**
     * A null piece is skipped, so it adds neither text nor spans.
     */
    public void append(String text, int size, int color) {
        if (text == null) {
            return;
        }
        int start = builder.length();
        builder.append(text);
        // The true argument makes the size dp, so 14 gives 14dp. EXCLUSIVE_EXCLUSIVE keeps later
        // appended pieces from taking on this piece's size or colour.
        builder.setSpan(new AbsoluteSizeSpan(size, true), start, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(new ForegroundColorSpan(color), start, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    public void parse(TextView textView) {
        textView.setText(builder);
    }
}
