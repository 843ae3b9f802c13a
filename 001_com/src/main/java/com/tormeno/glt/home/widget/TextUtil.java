package com.tormeno.glt.home.widget;

import android.content.Context;
import android.text.Layout;
import android.widget.TextView;

public class TextUtil {
    private static final String ELLIPSIS = "…";

    /**
     * Shows text in at most maxLines lines of the laid-out view, ending with "…" when cut; a tap
     * switches between the cut and the whole text.
     */
    public static void setEllipsize(Context context, TextView textView, String text, int maxLines) {
        if (text == null) {
            return;
        }
        textView.setText(text);
        Layout layout = textView.getLayout();
        if (layout == null || layout.getLineCount() <= maxLines) {
            return;
        }
        int end = layout.getLineEnd(maxLines - 1);
        String cut = text.substring(0, Math.max(0, Math.min(text.length(), end) - ELLIPSIS.length() - 1)) + ELLIPSIS;
        textView.setText(cut);
        textView.setOnClickListener(v -> textView.setText(cut.equals(textView.getText().toString()) ? text : cut));
    }
}
