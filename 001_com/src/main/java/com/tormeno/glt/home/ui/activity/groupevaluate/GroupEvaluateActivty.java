/*
 * Hosts the team scoring fragment in the activity_splash layout. setFragment receives the fragment
 * together with the intent's "data" serializable extra, while the fragment reads its other values
 * straight from this activity's intent extras.
 */
package com.tormeno.glt.home.ui.activity.groupevaluate;

import com.tormeno.glt.home.BaseActivity;
import com.tormeno.glt.home.R;

/**
 * 类描述：     团队评分Activity
 */

public class GroupEvaluateActivty extends BaseActivity {


    /**
     * Created as a field, so each activity instance has its own fragment.
     */
    GroupEvaluateFragment groupEvaluateFragment =new    GroupEvaluateFragment();

    @Override
    public int getContentView() {
        return R.layout.activity_splash;
    }

    @Override
    public void initView() {
        setFragment(groupEvaluateFragment,getIntent().getSerializableExtra("data"));
    }
}
