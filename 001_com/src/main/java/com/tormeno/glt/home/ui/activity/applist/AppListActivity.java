/*
 * Hosts an AppListFragment, which is added into the fragment_container of the activity_splash
 * layout when the view is set up.
 */
package com.tormeno.glt.home.ui.activity.applist;

import com.tormeno.glt.home.BaseActivity;
import com.tormeno.glt.home.R;

public class AppListActivity extends BaseActivity {
    @Override
    public int getContentView() {
        return R.layout.activity_splash;
    }

    @Override
    public void initView() {
        getSupportFragmentManager().beginTransaction()
                .add(R.id.fragment_container, new AppListFragment())
                .commit();
    }
}
