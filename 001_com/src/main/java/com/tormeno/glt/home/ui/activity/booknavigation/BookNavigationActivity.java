/*
 * Hosts a BookNavigationFragment and hands every key event to it before normal dispatch, so
 * scanner keystrokes reach the fragment. A static handler holds the activity only weakly and
 * finishes it on any message. onDestroy empties the handler's queue.
 */
package com.tormeno.glt.home.ui.activity.booknavigation;

import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;

import com.tormeno.glt.home.BaseActivity;
import com.tormeno.glt.home.R;

import java.lang.ref.WeakReference;

public class BookNavigationActivity extends BaseActivity {
    BookNavigationFragment baseFragment;

    @Override
    public int getContentView() {
        return R.layout.activity_splash;
    }

    @Override
    public void initView() {

        baseFragment = new BookNavigationFragment();
        // getType() is passed on to the fragment, which uses a non-empty value as a barcode for an
        // immediate lookup.
        setFragment(baseFragment, getType());
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (baseFragment != null) {
            // The fragment sees the key before super runs, so it gets the key even when a view
            // later consumes it. The return value is still super's.
            baseFragment.onKeyDownChild(event);
        }
        return super.dispatchKeyEvent(event);
    }


    WeakHandler handler = new WeakHandler(this);

    @Override
    protected void onDestroy() {
        handler.removeMessages(0);
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    static class WeakHandler extends Handler {
        private WeakReference<BookNavigationActivity> weakActivity;

        public WeakHandler(BookNavigationActivity activity) {
            weakActivity = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            // The activity is reached only through the weak reference, so a message that arrives
            // after collection does nothing.
            if (weakActivity != null && weakActivity.get() != null) {
                BookNavigationActivity activity = weakActivity.get();
                activity.finish();
            }
            super.handleMessage(msg);
        }
    }


}
