/*
 * Shows a BookSearchFragment inside the activity_splash layout and passes it the Intent's "data"
 * serializable extra.
 */
package com.tormeno.glt.home.ui.activity.UnionSchool.booksearch;

import com.tormeno.glt.home.CloudBaseActivity;
import com.tormeno.glt.home.R;

public class BookSearchActivity extends CloudBaseActivity {
    @Override
    public int getContentView() {
        return R.layout.activity_splash;
    }


    @Override
    public void initView() {
        setFragment(new BookSearchFragment(), getIntent().getSerializableExtra("data"));
    }
}
