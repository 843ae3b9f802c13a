/*
 * A LinearLayout that animates up to 1.08 times its size over 200 ms when it gains focus, and back
 * to normal size when it loses focus.
 */
package com.tormeno.glt.home.widget;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import androidx.core.view.ViewCompat;

public class FocuseLinearLayout extends LinearLayout {

    public FocuseLinearLayout(Context context) {
        super(context);
    }

    public FocuseLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FocuseLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    //重写焦点改变事件
    @Override
    protected void onFocusChanged(boolean gainFocus, int direction, Rect previouslyFocusedRect) {
        // Scaling only changes drawing, around the view's centre: a 100 px wide item looks 108 px
        // wide while its layout bounds stay the same. A quick focus change starts a new animation
        // on the same properties, which replaces the one still running.
        if (gainFocus) {
            //获得焦点时 放大
            scaleUp();
        } else {
            //失去焦点还原
            scaleDown();
        }
        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);

    }


    /*
     *放大
     */
    private void scaleUp(){

        ViewCompat.animate(this).setDuration(200).scaleX(1.08f).scaleY(1.08f).start();

    }

    /*
     *还原
     */
    private void scaleDown(){

        ViewCompat.animate(this).setDuration(200).scaleX(1.0f).scaleY(1.0f).start();

    }



}
