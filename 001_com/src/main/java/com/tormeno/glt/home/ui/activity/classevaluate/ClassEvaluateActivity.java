package com.tormeno.glt.home.ui.activity.classevaluate;

import com.tormeno.glt.home.BaseActivity;
import com.tormeno.glt.home.R;

/**
 * Class evaluation (班级评价), opened after login with the reader as the "data" extra. Nothing
 * in the project tells what the screen shows or which service it calls, so it is an empty page
 * that the idle timer or a back swipe closes.
 */
public class ClassEvaluateActivity extends BaseActivity {
    @Override
    public int getContentView() {
        return R.layout.activity_splash;
    }

    @Override
    public void initView() {
    }
}
