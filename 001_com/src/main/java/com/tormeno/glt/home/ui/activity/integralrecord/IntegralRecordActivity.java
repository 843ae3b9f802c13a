/*
 * Hosts IntegralRecordFragment, passing it the user info that start() put in the launch intent
 * under the "data" key.
 */
package com.tormeno.glt.home.ui.activity.integralrecord;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.tormeno.glt.home.BaseActivity;
import com.tormeno.glt.home.R;
import com.tormeno.glt.home.ui.activity.login.UserInfoBean;

/*积分记录*/
public class IntegralRecordActivity extends BaseActivity {
    @Override
    public int getContentView() {
        return R.layout.activity_splash;
    }

    @Override
    public void initView() {
        Bundle bundle = new Bundle();
        // The fragment reads the "data" argument and stops initialising if it is null, so callers
        // must go through start() or supply this extra.
        bundle.putSerializable("data", getIntent().getSerializableExtra("data"));
        IntegralRecordFragment fragment = new IntegralRecordFragment();
        fragment.setArguments(bundle);
        setFragment(fragment);
    }

    /**
     * Puts the user info into the intent as a Serializable under "data" and launches this
     * activity.
     */
    public static void start(Context mContext, UserInfoBean.DataBean userInfo) {
        Intent intent = new Intent(mContext, IntegralRecordActivity.class);
        intent.putExtra("data", userInfo);
        mContext.startActivity(intent);
    }


}
