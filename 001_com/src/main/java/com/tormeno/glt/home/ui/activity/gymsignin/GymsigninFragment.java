/*
 * Screen where users clock in or out at the gym and see a volunteer list showing each entry's
 * signed-in state. A clock button records the wanted action in clockType and opens the login
 * screen. The logged-in user then arrives as a UserInfoBean.DataBean on the default EventBus, and
 * userInfo sends the matching sign-in or sign-out request through the presenter. Results come back
 * through three callbacks, which parse the JSON and either show a toast or update the list. The
 * list is loaded once in initView and reloaded through handler 3000 ms after a sign-in whose data
 * reports ManagerType 1.
 */
package com.tormeno.glt.home.ui.activity.gymsignin;

import android.content.Intent;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.tormeno.glt.home.R;
import com.tormeno.glt.home.gsonAdapter.MyGson;
import com.tormeno.glt.home.mvp.MVPBaseFragment;
import com.tormeno.glt.home.ui.activity.gymsignin.gymsigninrecord.GymSignInrecordActivity;
import com.tormeno.glt.home.ui.activity.login.LoginActivity;
import com.tormeno.glt.home.ui.activity.login.UserInfoBean;
import com.tormeno.glt.home.utils.SpUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class GymsigninFragment extends MVPBaseFragment<GymsigninContract.View, GymsigninPresenter> implements GymsigninContract.View {

    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.bt_gym_signin_clockin)
    Button btGymSigninClockin;
    @BindView(R.id.bt_gym_signin_clockout)
    Button btGymSigninClockout;
    @BindView(R.id.bt_gym_signin_record)
    Button btGymSigninRecord;
    @BindView(R.id.gym_signin_volunteer_rcv)
    RecyclerView gymSigninVolunteerRcv;
    @BindView(R.id.tv_gym_signin_time)
    TextView tvGymSigninTime;

    /**
     * Both are set from the latest login event. UserName is used in the success toasts, so both
     * stay null until the first event arrives.
     */
    String UserID;
    String UserName;
    //1为签到,2为签出
    int clockType = 1;

    /**
     * This list is also the adapter's backing list, so clearing it here empties what the adapter
     * shows once notified.
     */
    List<GymsigninVolunteerBean.DataBean> dataBeanList = new ArrayList();
    SigninVolunteerAdapter signinVolunteerAdapter;

    @Override
    protected int getContentRes() {
        return R.layout.activity_gym_signin;
    }

    @Override
    protected void initView(View view) {
        //显示分馆名称
        tvName.setText(SpUtils.getBranchLibName());
        gymSigninVolunteerRcv.setLayoutManager(new GridLayoutManager(mActivity, 1));
        gymSigninVolunteerRcv.setAdapter(signinVolunteerAdapter = new SigninVolunteerAdapter(dataBeanList));
        // First load of the volunteer list. Later reloads come only from handler.
        mPresenter.getvolunteer();
        // The isRegistered check keeps a repeated initView from registering twice, which EventBus
        // rejects with an exception. Unregistering happens in onDestroy.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
    }

    //登录后接收用户信息并提交签到或签出
    @Subscribe
    public void userInfo(UserInfoBean.DataBean userInfo) {
        UserID=userInfo.getUserID();
        UserName=userInfo.getUserName();
        // Both requests use the same local time, formatted as yyyy-MM-dd HH:mm:ss.
        Date d = new Date();
        SimpleDateFormat sbf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Log.i("signin", "Time" + UserID + "   " + sbf.format(d));

        // clockType was set by the button pressed before login. Any value other than 1 or 2 sends
        // nothing.
        if (clockType==1){
            mPresenter.getsignin(UserID,sbf.format(d));
        }
        else if (clockType==2)
        {
            mPresenter.getsignout(UserID,sbf.format(d));
        }
    }

    @Override
    public void onError(String errorMsg) {
        showToast(errorMsg);
    }

    /**
     * Any message reloads the volunteer list. Only what 1 is used, by signinCallback and
     * onDestroy. Returning false lets the Handler's own handleMessage run as well.
     */
    Handler handler=new Handler(message ->
    {
        mPresenter.getvolunteer();
        return false;
    });

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops a pending delayed reload so it cannot call the presenter after the fragment is
        // destroyed.
        handler.removeMessages(1);
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

    }

    @OnClick({R.id.bt_gym_signin_clockin, R.id.bt_gym_signin_clockout, R.id.bt_gym_signin_record})
    public void onViewClicked(View view) {
        // The switch runs inside the callback passed to setClickAnimate, not directly on click.
        setClickAnimate(view, () -> {
            switch (view.getId()) {
                case R.id.bt_gym_signin_clockin:
                    clockType=1;
                    // Both buttons open the same login screen with the same title. Only clockType
                    // differs.
                    LoginActivity.start(mActivity,"体育馆签到");
                    break;
                case R.id.bt_gym_signin_clockout:
                    clockType=2;
                    LoginActivity.start(mActivity,"体育馆签到");
                    break;
                case R.id.bt_gym_signin_record:
                    // Opens the record screen directly, without going through login.
                    startActivity(new Intent(mActivity,GymSignInrecordActivity.class));
                    break;
                default:
                    break;
            }
        });

    }

    @Override
    public void volunteerCallback(String response) {
        // This response is parsed with MyGson, while the other two callbacks use fastjson's
        // JSONObject.
        GymsigninVolunteerBean gymsigninVolunteerBean = new MyGson().fromJson(response, GymsigninVolunteerBean.class);
        if (gymsigninVolunteerBean.isSuccess()) {
            // replaceData swaps the adapter's items and refreshes the list in one call.
            signinVolunteerAdapter.replaceData(gymsigninVolunteerBean.getData());
        }
        else {
            showToast(gymsigninVolunteerBean.getMsg());
        }
    }

    @Override
    public void signinCallback(String json) {
     JSONObject jsonObject = JSONObject.parseObject(json);
     boolean success = jsonObject.getBoolean("success");
     String msg=jsonObject.getString("msg");
        if (success) {
            String data=jsonObject.getString("data");
            showToast(UserName + "打卡成功", false);

            // The data field is itself parsed as JSON and its ManagerType is cast to Integer, so a
            // successful sign-in response must carry a numeric ManagerType inside data.
            int ManagerType = (Integer) JSONObject.parseObject(data).get("ManagerType");
            Log.i("getsignin", ManagerType + "ManagerType");
            // For ManagerType 1, the list is cleared at once and reloaded 3000 ms later. Removing
            // message 1 first means that repeated sign-ins within the delay leave only one pending
            // reload.
            if (ManagerType == 1) {
                dataBeanList.clear();
                signinVolunteerAdapter.notifyDataSetChanged();
                handler.removeMessages(1);
                handler.sendEmptyMessageDelayed(1,3000);
            }
        }
        else {
            showToast(msg);
        }
    }

    @Override
    public void signoutCallback(String json) {
        Log.i("signout",json);
        JSONObject jsonObject = JSONObject.parseObject(json);
        String msg=jsonObject.getString("msg");
        boolean success = jsonObject.getBoolean("success");
        // A successful sign-out shows the same toast as a sign-in but never touches the volunteer
        // list.
        if (success) {
            showToast(UserName + "打卡成功", false);
        }
        else {
            showToast(msg);
        }
    }

    /**
     * Binds each volunteer entry to item_gym_signin_volunteer, showing the name and one of two
     * state labels.
     */
    public class SigninVolunteerAdapter extends BaseQuickAdapter<GymsigninVolunteerBean.DataBean, BaseViewHolder> {
        public SigninVolunteerAdapter(List<GymsigninVolunteerBean.DataBean> data) {
            super(R.layout.item_gym_signin_volunteer, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, GymsigninVolunteerBean.DataBean item) {
            helper.setText(R.id.tv_gym_signin_volunteer_name, item.getUserName());

            // isState true picks the first label and false picks the second.
            helper.setText(R.id.tv_gym_signin_volunteer_state, item.isState() ? "已签到" : "未签到");
        }
    }
}
