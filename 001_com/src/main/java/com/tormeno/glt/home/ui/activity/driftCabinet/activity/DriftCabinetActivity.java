/*
 * Hosts a DriftCabinetFragment for a signed-in user. start() packs the user bean and a closeAct
 * flag of true into the intent, and initView reads both back and hands them to
 * CommonUtil.getFragmentInstance.
 */
package com.tormeno.glt.home.ui.activity.driftCabinet.activity;

import android.content.Context;
import android.content.Intent;

import com.tormeno.glt.home.CloudBaseActivity;
import com.tormeno.glt.home.R;
import com.tormeno.glt.home.ui.activity.driftCabinet.fragment.DriftCabinetFragment;
import com.tormeno.glt.home.ui.activity.login.UserInfoBean;
import com.tormeno.glt.home.utils.CommonUtil;

public class DriftCabinetActivity extends CloudBaseActivity {
    private UserInfoBean.DataBean userInfo;

    @Override
    public int getContentView() {
        return R.layout.activity_splash;
    }

    //启动入口
    public static void start(Context context, UserInfoBean.DataBean data) {
        Intent intent = new Intent(context, DriftCabinetActivity.class);
        intent.putExtra("data", data);
        intent.putExtra("closeAct", true);
        context.startActivity(intent);
    }

    @Override
    public void initView() {
        isShowBack = false;
        userInfo = (UserInfoBean.DataBean) getIntent().getSerializableExtra("data");
        DriftCabinetFragment fragment = new DriftCabinetFragment();
        // closeAct defaults to false when the activity is opened by a route other than start().
        setFragment(CommonUtil.getFragmentInstance(fragment, userInfo, getIntent().getBooleanExtra("closeAct", false)));
    }

}
