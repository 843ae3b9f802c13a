package com.tormeno.glt.home.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

/**
 * The loading dialog shown while a request runs: a spinner in the given theme, not closed by a
 * touch outside it.
 */
public class CustomDialog extends Dialog {

    public CustomDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout layout = new FrameLayout(getContext());
        layout.addView(new ProgressBar(getContext()));
        setContentView(layout);
        setCanceledOnTouchOutside(false);
    }
}
