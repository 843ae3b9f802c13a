/*
 * Shows BookshelfInventoryFragment inside the activity_splash layout and passes every key event to
 * that fragment before normal dispatch.
 */
package com.tormeno.glt.home.ui.activity.bookmanager.bookshelfinventory;

import android.view.KeyEvent;

import com.tormeno.glt.home.BaseActivity;
import com.tormeno.glt.home.R;

public class BookshelfInventoryActivity extends BaseActivity {

    BookshelfInventoryFragment baseFragment;

    @Override
    public int getContentView() {
        return R.layout.activity_splash;
    }

    @Override
    public void initView() {
        setFragment(baseFragment = new BookshelfInventoryFragment());
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // The fragment's handling does not consume the event; super.dispatchKeyEvent always runs
        // afterwards.
        if (baseFragment != null)
            baseFragment.onKeyDownChild(event);
        return super.dispatchKeyEvent(event);
    }
}
