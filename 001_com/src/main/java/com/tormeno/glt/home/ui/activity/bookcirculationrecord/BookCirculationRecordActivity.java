/*
 * Hosts the circulation-record fragment in the activity_splash layout and forwards every key event
 * to it, so scanner keystrokes reach the fragment whatever view has focus. A handler finishes the
 * activity on any message it receives.
 */
package com.tormeno.glt.home.ui.activity.bookcirculationrecord;

import android.os.Handler;
import android.view.KeyEvent;

import com.tormeno.glt.home.BaseActivity;
import com.tormeno.glt.home.R;

public class BookCirculationRecordActivity extends BaseActivity {

    BookCirculationRecordFragment baseFragment = new BookCirculationRecordFragment();

    @Override
    public int getContentView() {
        return R.layout.activity_splash;
    }

    @Override
    public void initView() {
        setFragment(baseFragment);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Runs for both key-down and key-up events, before normal dispatch, and still returns the
        // result of super.
        baseFragment.onKeyDownChild(event);
        return super.dispatchKeyEvent(event);
    }

    Handler handler = new Handler(msg -> {
        finish();
        return true;
    });

    @Override
    protected void onDestroy() {
        handler.removeMessages(0);
        // Drops every pending message and callback so the handler cannot finish an activity
        // already being destroyed.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
