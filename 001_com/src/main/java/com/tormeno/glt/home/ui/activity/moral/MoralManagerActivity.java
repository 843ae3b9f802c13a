/*
 * Makes sure a default comma-separated option list is stored before anything reads it, then hosts
 * the fragment that shows and records the options.
 */
package com.tormeno.glt.home.ui.activity.moral;

import android.text.TextUtils;

import com.tormeno.glt.home.BaseActivity;
import com.tormeno.glt.home.R;
import com.tormeno.glt.home.utils.SpUtils;

public class MoralManagerActivity extends BaseActivity {
    @Override
    public int getContentView() {
        return R.layout.activity_splash;
    }

    @Override
    public void initView() {
        // Seeds only when nothing is stored, so options saved from the settings screen are kept.
        if (TextUtils.isEmpty(SpUtils.getMoralOption())) {
            SpUtils.setMoralOption("迟到,校服,校裤,胸卡,头发,化妆,戴首饰,戴耳机,上课时段外出,其它");
        }
        MoralManagerFragment moralManagerFragment = new MoralManagerFragment();
        setFragment(moralManagerFragment);
    }
}
