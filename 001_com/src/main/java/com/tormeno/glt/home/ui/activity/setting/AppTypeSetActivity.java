/*
 * Lets the user pick one of two home-screen styles, 0 or 1, by tapping one of two images, and
 * applies the pick by restarting the app. The chosen image gets the blue frame background and the
 * other a transparent one. select1 and select2 only change style in memory; qd saves and restarts
 * only when it differs from the stored value, otherwise it just closes.
 */
package com.tormeno.glt.home.ui.activity.setting;

import android.view.View;
import android.widget.ImageView;

import com.tormeno.glt.home.BaseActivity;
import com.tormeno.glt.home.R;
import com.tormeno.glt.home.ui.activity.splash.FirstActivity;
import com.tormeno.glt.home.utils.SpUtils;

public class AppTypeSetActivity extends BaseActivity {
    /**
     * Set when the instance is created, before initView, and then holds the pending, unsaved
     * choice.
     */
    private int style = SpUtils.getHomeStyle();
    ImageView ivStyle1;
    ImageView ivStyle2;

    @Override
    public int getContentView() {
        return R.layout.activity_device_type;
    }

    @Override
    public void initView() {
        needCheckServiceTxt = false;
        ivStyle1 = findViewById(R.id.iv_style_1);
        ivStyle2 = findViewById(R.id.iv_style_2);
        // A stored value other than 0 or 1 leaves both images with their layout backgrounds.
        if (style == 0) {
            ivStyle1.setBackgroundResource(R.drawable.kuang_blue_5);
            ivStyle2.setBackgroundResource(R.color.transtion);
        } else if (SpUtils.getHomeStyle() == 1) {
            ivStyle1.setBackgroundResource(R.color.transtion);
            ivStyle2.setBackgroundResource(R.drawable.kuang_blue_5);
        }
    }

    public void select1(View view) {
        style = 0;
        ivStyle1.setBackgroundResource(R.drawable.kuang_blue_5);
        ivStyle2.setBackgroundResource(R.color.transtion);
    }

    public void select2(View view) {
        style = 1;
        ivStyle1.setBackgroundResource(R.color.transtion);
        ivStyle2.setBackgroundResource(R.drawable.kuang_blue_5);
    }

    public void qd(View view) {
        // E.g. stored 1, user taps select1 then select2: style is 1 again, equal to storage, so
        // the screen closes without a restart.
        if (style == SpUtils.getHomeStyle()) {
            finish();
        } else {
            SpUtils.setHomeStyle(style);
            showToast("设置成功!正在重启", false);
            FirstActivity.reStartApp(mContext);
        }
    }
}
