/*
 * Runs the appointment and sign-in screen. On each resume it compares the current time of day with
 * two stored ranges to pick a mode (appointment, sign-in or disabled), labels the views for that
 * mode and asks the presenter for live counts. Pressing the center button in an enabled mode opens
 * login. A user record delivered later over EventBus then triggers a reservation or a sign-in for
 * that user, depending on the mode. Success callbacks re-fetch the counts, and getAppointmentData
 * writes them into the number fields according to the mode.
 */
package com.tormeno.glt.home.ui.activity.appointmentsign;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.tormeno.glt.home.R;
import com.tormeno.glt.home.mvp.MVPBaseFragment;
import com.tormeno.glt.home.ui.activity.login.LoginActivity;
import com.tormeno.glt.home.ui.activity.login.UserInfoBean;
import com.tormeno.glt.home.ui.activity.setting.AppointmentSignSetActivity;
import com.tormeno.glt.home.utils.SpUtils;
import com.tormeno.glt.home.utils.servicemsg.ServiceTxtUtil;
import com.tormeno.glt.home.widget.pop.PopPwdCheck;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class AppointmentSignFragment extends MVPBaseFragment<AppointmentSignContract.View, AppointmentSignPresenter> implements AppointmentSignContract.View {
    @BindView(R.id.btn_center)
    TextView btnCenter;
    @BindView(R.id.tv_time_type)
    TextView tvTimeType;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_number_1_type)
    TextView tvNumber1Type;
    @BindView(R.id.tv_number_1)
    TextView tvNumber1;
    @BindView(R.id.tv_number_2_type)
    TextView tvNumber2Type;
    @BindView(R.id.tv_number_2)
    TextView tvNumber2;
    /**
     * Parses only hours and minutes, so every Date it yields falls on the same base day and times
     * of day compare directly by getTime().
     */
    SimpleDateFormat HHmm = new SimpleDateFormat("HH:mm", Locale.getDefault());
    /**
     * Set only in onResume, and read by onViewClicked, getUserInfo and getAppointmentData; it
     * stays at its default 0 until a resume parses the ranges successfully.
     */
    private int type;//1 预约  2签到  0禁用

    @Override
    protected int getContentRes() {
        return R.layout.activity_appointment_sign;
    }

    @Override
    protected void initView(android.view.View view) {
        // A long press on the time range asks for a password, and only a matching password opens
        // AppointmentSignSetActivity.
        tvTime.setOnLongClickListener(new android.view.View.OnLongClickListener() {
            @Override
            public boolean onLongClick(android.view.View v) {
                new PopPwdCheck(mActivity).show(getView(), new PopPwdCheck.onConfirmListener() {
                    @Override
                    public void pwdErr(String msg) {
                        showToast(msg);
                    }

                    @Override
                    public void success() {
                        startActivity(new Intent(mActivity, AppointmentSignSetActivity.class));
                    }
                });
                // Returning false reports the long press as not consumed.
                return false;
            }
        });
        // EventBus throws when the same subscriber registers twice, so the check keeps a repeated
        // initView from failing; onDestroy undoes the registration.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onError(String errorMsg) {
        showToast(errorMsg);
    }


    @Override
    public void onResume() {
        super.onResume();
        //时间段判断
        try {
            // Formatting and then reparsing drops the date, so 09:30 today becomes 09:30 on the
            // same base day that the range bounds below use.
            Date nowDate = HHmm.parse(HHmm.format(new Date()));
            // Ranges are stored as "HH:mm-HH:mm"; "08:00-10:00" splits into "08:00" and "10:00",
            // and index 1 is read, so the stored string must contain a dash.
            String[] appointmentRangeTime = SpUtils.getAppointmentRangeTime().split("[-]");
            Date appointmentStart = HHmm.parse(appointmentRangeTime[0]);
            Date appointmentEnd = HHmm.parse(appointmentRangeTime[1]);
            String[] signRangeTime = SpUtils.getSignRangeTime().split("[-]");
            Date signStart = HHmm.parse(signRangeTime[0]);
            Date signEnd = HHmm.parse(signRangeTime[1]);
            // Both bounds are inclusive and the appointment range is tested first, so a time
            // inside both ranges selects appointment mode; with 08:00-10:00, 10:00 still gives
            // type 1 while 10:01 falls through to the sign-in check.
            if (nowDate.getTime() >= appointmentStart.getTime() && nowDate.getTime() <= appointmentEnd.getTime()) {
                type = 1;
                btnCenter.setBackgroundResource(R.mipmap.btn_ljyy);
                btnCenter.setText(ServiceTxtUtil.getEnText("点击预约"));
                tvTimeType.setText(ServiceTxtUtil.getEnText("预约时间段"));
                tvNumber1Type.setText(ServiceTxtUtil.getEnText("当前预约人数"));
                tvNumber2Type.setText(ServiceTxtUtil.getEnText("可预约人数"));
                tvTime.setText(SpUtils.getAppointmentRangeTime());
                tvNumber1.setText("0");
                tvNumber2.setText(SpUtils.getAppointmentCount() + "");
            } else if (nowDate.getTime() >= signStart.getTime() && nowDate.getTime() <= signEnd.getTime()) {
                // Both counts start at 0 here until getAppointmentData replaces them.
                type = 2;
                btnCenter.setBackgroundResource(R.mipmap.btn_djqd);
                btnCenter.setText(ServiceTxtUtil.getEnText("点击签到"));
                tvTimeType.setText(ServiceTxtUtil.getEnText("签到时间段"));
                tvNumber1Type.setText(ServiceTxtUtil.getEnText("当前签到人数"));
                tvNumber2Type.setText(ServiceTxtUtil.getEnText("可签到人数"));
                tvTime.setText(SpUtils.getSignRangeTime());
                tvNumber1.setText("0");
                tvNumber2.setText("0");
                mPresenter.ReserveMaxNum();
            } else {
                // Outside both ranges the screen keeps the appointment labels, but the mode is
                // disabled, so the button only repeats this toast.
                type = 0;
                btnCenter.setBackgroundResource(R.mipmap.btn_ljyy);
                btnCenter.setText(ServiceTxtUtil.getEnText("点击预约"));
                tvTimeType.setText(ServiceTxtUtil.getEnText("预约时间段"));
                tvNumber1Type.setText(ServiceTxtUtil.getEnText("当前预约人数"));
                tvNumber2Type.setText(ServiceTxtUtil.getEnText("可预约人数"));
                tvTime.setText(SpUtils.getAppointmentRangeTime());
                tvNumber1.setText("0");
                tvNumber2.setText(SpUtils.getAppointmentCount() + "");
                showToast("该时间段无法预约和签到");
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // Counts are requested on every resume, including after a parse failure.
        mPresenter.ReserveMaxNum();
    }

    @OnClick({R.id.btn_center, R.id.ll_back})
    public void onViewClicked(android.view.View view) {
        switch (view.getId()) {
            case R.id.btn_center:
                if (type == 0) {
                    showToast("该时间段无法预约和签到");
                    return;//禁用
                }
                // Both modes pass the same label to LoginActivity; the mode itself stays in type
                // and takes effect when the user record arrives.
                LoginActivity.start(mActivity, type == 1 ? "预约签到" : "预约签到");
                break;
            case R.id.ll_back:
                mActivity.finish();
                break;
        }
    }

    /**
     * 登录完成
     */
    @Subscribe
    public void getUserInfo(UserInfoBean.DataBean userInfo) {
        // Appointment mode reserves for the user's barcode, passing the stored appointment count
        // as the maximum; sign-in mode signs that barcode in; disabled mode ignores the record.
        if (type == 1) {
            mPresenter.SeatReserve(userInfo.getUserBarCode(), String.valueOf(SpUtils.getAppointmentCount()));
        }
        if (type == 2) {
            mPresenter.SeatReserveSignIn(userInfo.getUserBarCode());
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the registration in initView so a destroyed fragment stops receiving user
        // records.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void appointmentSuccess() {
        // Re-fetches the counts so the new reservation shows up in them.
        mPresenter.ReserveMaxNum();
        showToast("预约成功", false);
    }

    @Override
    public void signSuccess() {
        // Re-fetches so the signed-in count includes this user.
        mPresenter.ReserveMaxNum();
        showToast("签到成功", false);
    }

    @Override
    public void getAppointmentData(AppintmentSignBean.DataBean bean) {
        // Appointment and disabled modes update only the reservation count, keeping the stored
        // capacity set in onResume; sign-in mode shows signed-in against reserved, for example 3
        // beside 10.
        if (type == 1 || type == 0) {
            tvNumber1.setText(bean.getReserveNum() + "");
        }
        if (type == 2) {
            tvNumber1.setText(bean.getReserveSignIn() + "");
            tvNumber2.setText(bean.getReserveNum() + "");
        }
    }
}
