/*
 * Hosts the knowledge base screen by handing its whole content to a KnowledgeBaseFragment inside a
 * reused layout.
 */
package com.tormeno.glt.home.ui.activity.knowledgebase;

import com.tormeno.glt.home.BaseActivity;
import com.tormeno.glt.home.R;

public class KnowledgeBaseActivity extends BaseActivity {

    @Override
    public int getContentView() {
        return R.layout.activity_splash;
    }

    @Override
    public void initView() {
        setFragment(new KnowledgeBaseFragment());
    }
}
