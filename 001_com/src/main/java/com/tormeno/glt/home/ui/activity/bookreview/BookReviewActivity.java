/*
 * Shows the book review carousel: on view setup it adds one BookReviewFragment into the
 * fragment_container of the activity_splash layout.
 */
package com.tormeno.glt.home.ui.activity.bookreview;

import com.tormeno.glt.home.BaseActivity;
import com.tormeno.glt.home.R;

public class BookReviewActivity extends BaseActivity {

    @Override
    public int getContentView() {
        return R.layout.activity_splash;
    }

    @Override
    public void initView() {
        getSupportFragmentManager().beginTransaction().add(R.id.fragment_container, new BookReviewFragment()).commit();
    }
}
