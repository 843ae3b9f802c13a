package com.tormeno.glt.home.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

/**
 * The loading dialog shown while a request runs: "加载中…" on a dark rounded panel, in the given
 * theme, not closed by a touch outside it.
 */
public class CustomDialog extends Dialog {

    public CustomDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        float density = getContext().getResources().getDisplayMetrics().density;
        TextView textView = new TextView(getContext());
        textView.setText("加载中…");
        textView.setTextColor(Color.WHITE);
        textView.setTextSize(16);
        textView.setGravity(Gravity.CENTER);
        int padding = (int) (24 * density);
        textView.setPadding(padding, padding, padding, padding);
        GradientDrawable background = new GradientDrawable();
        background.setColor(0xCC000000);
        background.setCornerRadius(8 * density);
        textView.setBackground(background);
        setContentView(textView);
        setCanceledOnTouchOutside(false);
    }
}
