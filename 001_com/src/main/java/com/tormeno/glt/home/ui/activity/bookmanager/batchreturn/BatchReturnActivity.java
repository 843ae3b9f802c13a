/*
 * Hosts BatchReturnFragment in the activity_splash layout, setting the inherited isScreenSaver
 * flag to true before attaching the fragment.
 */
package com.tormeno.glt.home.ui.activity.bookmanager.batchreturn;

import com.tormeno.glt.home.BaseActivity;
import com.tormeno.glt.home.R;

public class BatchReturnActivity extends BaseActivity {

    @Override
    public void initView() {
        isScreenSaver=true;
        setFragment(new BatchReturnFragment());
    }

    @Override
    public int getContentView() {
        return R.layout.activity_splash;
    }
}
