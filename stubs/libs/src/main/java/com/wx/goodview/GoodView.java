// Stand-in for GoodView (com.wx.goodview): a short text that rises from a view and fades out.
package com.wx.goodview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.PopupWindow;
import android.widget.TextView;

public class GoodView extends PopupWindow {

    private final TextView textView;
    private int duration = 800;

    public GoodView(Context context) {
        super(context);
        textView = new TextView(context);
        textView.setGravity(Gravity.CENTER);
        textView.setIncludeFontPadding(false);
        setContentView(textView);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setFocusable(false);
        setTouchable(false);
    }

    /** The text, its colour and its size in sp. */
    public void setTextInfo(String text, int textColor, int textSize) {
        textView.setText(text);
        textView.setTextColor(textColor);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    /** Floats the text up from the middle of the view and fades it out. */
    public void show(View v) {
        if (isShowing()) dismiss();
        textView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        int w = textView.getMeasuredWidth(), h = textView.getMeasuredHeight();
        int[] location = new int[2];
        v.getLocationInWindow(location);
        int rise = h * 3;
        setHeight(h + rise);
        showAtLocation(v, Gravity.NO_GRAVITY, location[0] + (v.getWidth() - w) / 2, location[1] - rise);
        textView.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        AnimationSet set = new AnimationSet(true);
        set.addAnimation(new TranslateAnimation(0, 0, 0, -rise));
        set.addAnimation(new AlphaAnimation(1, 0));
        set.setDuration(duration);
        set.setFillAfter(true);
        set.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                textView.post(() -> {
                    if (isShowing()) dismiss();
                });
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        textView.startAnimation(set);
    }
}
