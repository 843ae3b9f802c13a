/*
 * Hosts AppInfoFragment, passing it through setFragment the app entry read from the "data" intent
 * extra, inside the layout named activity_splash.
 */
package com.tormeno.glt.home.ui.activity.appinfo;

import com.tormeno.glt.home.BaseActivity;
import com.tormeno.glt.home.R;
import com.tormeno.glt.home.ui.activity.applist.AllAppBean;

public class AppInfoActivity extends BaseActivity {
    @Override
    public int getContentView() {
        return R.layout.activity_splash;
    }

    @Override
    public void initView() {
        AllAppBean.DataBean.ListBean.AppsBean appsBean = (AllAppBean.DataBean.ListBean.AppsBean) getIntent().getSerializableExtra("data");
        setFragment(new AppInfoFragment(), appsBean);
    }
}
