/*
 * Hosts the recommended-book screen: it reuses the splash layout and, when its view is set up,
 * adds a new RecommendBookFragment into fragment_container.
 */
package com.tormeno.glt.home.ui.activity.recommendbook;

import com.tormeno.glt.home.BaseActivity;
import com.tormeno.glt.home.R;

public class RecommendBookActivity extends BaseActivity {
    @Override
    public int getContentView() {
        return R.layout.activity_splash;
    }

    @Override
    public void initView() {
        getSupportFragmentManager().beginTransaction().add(R.id.fragment_container,new RecommendBookFragment()).commit();
    }
}
