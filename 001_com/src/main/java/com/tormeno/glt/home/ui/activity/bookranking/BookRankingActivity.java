/*
 * Hosts BookRankingFragment as its only content, installed by initView through setFragment, inside
 * the activity_splash layout.
 */
package com.tormeno.glt.home.ui.activity.bookranking;

import com.tormeno.glt.home.BaseActivity;
import com.tormeno.glt.home.R;

public class BookRankingActivity extends BaseActivity {



    @Override
    public int getContentView() {
        return R.layout.activity_splash;
    }


    @Override
    public void initView() {
        setFragment(new BookRankingFragment());
    }
}
