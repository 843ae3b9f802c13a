/*
 * Hides the soft keyboard when a touch starts outside the focused text field. Each ACTION_DOWN is
 * checked before normal dispatch.
 */
package com.tormeno.glt.home;

import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

public abstract class CloudBaseActivity extends BaseActivity {

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int action = ev.getAction();
        if (action == MotionEvent.ACTION_DOWN) {
            // 点击输入框以外的区域时隐藏软键盘
            isNeedHideInput(ev);
        }
        // The event is always passed on, so the tap still reaches its target.
        return super.dispatchTouchEvent(ev);
    }

    /**
     * 当前焦点为输入框且点击位置在其外部时，隐藏软键盘并清除焦点
     *
     * @param ev MotionEvent
     */
    private void isNeedHideInput(MotionEvent ev) {
        View v = getCurrentFocus();
        if (v instanceof EditText) {
            float x = ev.getX();
            float y = ev.getY();
            int[] leftTop = {0, 0};
            // The touch point and getLocationInWindow both use window coordinates. For a field at
            // (100,200) sized 300x80, a tap at (250,240) keeps the keyboard and one at (450,240)
            // hides it. Points on the edge count as inside.
            v.getLocationInWindow(leftTop);
            int left = leftTop[0];
            int top = leftTop[1];
            int right = left + v.getMeasuredWidth();
            int bottom = top + v.getMeasuredHeight();
            if (x < left || y < top || x > right || y > bottom) {
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                    v.clearFocus();
                    // The decor view takes focus so that focus does not move to another view once
                    // the field gives it up.
                    getWindow().getDecorView().requestFocus();
                }
            }
        }
    }
}
