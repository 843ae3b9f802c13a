/*
 * Edits three stored settings: a daily appointment count and two "HH:mm-HH:mm" time ranges, one
 * for appointments and one for sign-in. initView fills the fields from SpUtils. Tapping a range
 * row opens PopTimeRangePicker seeded with the current text, and its confirm callback accepts the
 * new range only if the start is not after the end. Saving checks that the count is present and
 * that sign-in starts strictly after appointments end, then writes all three values and closes;
 * nothing is stored before that.
 */
package com.tormeno.glt.home.ui.activity.setting;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.tormeno.glt.home.BaseActivity;
import com.tormeno.glt.home.R;
import com.tormeno.glt.home.utils.CommonUtil;
import com.tormeno.glt.home.utils.SpUtils;
import com.tormeno.glt.home.widget.pop.PopTimeRangePicker;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class AppointmentSignSetActivity extends BaseActivity {
    @BindView(R.id.et_number)
    EditText etNumber;
    @BindView(R.id.tv_yuyue)
    TextView tvYuyue;
    @BindView(R.id.tv_sign)
    TextView tvSign;

    /**
     * Parses only hours and minutes, so both sides of each comparison fall on the same base day.
     */
    SimpleDateFormat HHmm = new SimpleDateFormat("HH:mm", Locale.getDefault());

    @Override
    public int getContentView() {
        return R.layout.activity_appointment_sign_set;
    }

    @Override
    public void initView() {
        etNumber.setText(String.valueOf(SpUtils.getAppointmentCount()));
        tvYuyue.setText(SpUtils.getAppointmentRangeTime());
        tvSign.setText(SpUtils.getSignRangeTime());
    }

    @OnClick({R.id.ll_back, R.id.ll_yuyue, R.id.ll_sign, R.id.btn_save})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_back:
                finish();
                break;
            case R.id.btn_save:
                // An empty count blocks the save before any time parsing.
                if (TextUtils.isEmpty(CommonUtil.trimEdit(etNumber))) {
                    showToast("请输入每日预约人数");
                    return;
                }
                int count = Integer.parseInt(CommonUtil.trimEdit(etNumber));
                String ytime = tvYuyue.getText().toString();
                String stime = tvSign.getText().toString();
                try {

                    // Compares the sign-in start with the appointment end; e.g. appointments
                    // 08:00-10:00 and sign-in 10:30-11:00 pass (10:30 > 10:00), but a sign-in
                    // start of 10:00 is rejected because equal times fail too.
                    Date sDate = HHmm.parse(stime.split("[-]")[0]);
                    Date yDate = HHmm.parse(ytime.split("[-]")[1]);
                    if (sDate.getTime() <= yDate.getTime()) {
                        showToast("签到时间不能早于预约时间");
                        return;
                    }
                } catch (ParseException e) {
                    // Unparseable text ends the save with no toast and nothing stored.
                    return;
                }
                // Reached only after every check passes, so the three values are written together.
                SpUtils.setAppointmentCount(count);
                SpUtils.setAppointmentRangeTime(ytime);
                SpUtils.setSignRangeTime(stime);
                showToast("保存成功", false);
                finish();
                break;
            case R.id.ll_yuyue:
                // The picker starts from the shown range; the left button does nothing.
                PopTimeRangePicker dialogYuYue = new PopTimeRangePicker(mContext, tvYuyue.getText().toString(), new PopTimeRangePicker.ConfirmAction() {
                    @Override
                    public void onLeftClick() {

                    }

                    @Override
                    public void onRightClick(String time) {
                        String[] date = time.split("[-]");
                        Date d1;
                        Date d2;
                        try {

                            d1 = HHmm.parse(date[0]);
                            d2 = HHmm.parse(date[1]);
                            // Equal start and end pass; e.g. 09:00-09:00 is accepted, 10:00-09:00
                            // is rejected and the old text stays.
                            if (d1.getTime() > d2.getTime()) {
                                showToast("开始时间不能大于结束时间");
                                return;
                            }
                        } catch (ParseException e) {
                            e.printStackTrace();
                            return;
                        }
                        // Only the shown text changes; storage is written on save.
                        tvYuyue.setText(time);
                    }
                });
                dialogYuYue.show(getWindow().getDecorView());

                break;
            case R.id.ll_sign:

                // Same start-not-after-end check as the appointment picker, applied to the sign-in
                // range.
                PopTimeRangePicker dialogSign = new PopTimeRangePicker(mContext, tvSign.getText().toString(), new PopTimeRangePicker.ConfirmAction() {
                    @Override
                    public void onLeftClick() {

                    }

                    @Override
                    public void onRightClick(String time) {

                        String[] date = time.split("[-]");
                        Date d1;
                        Date d2;
                        try {

                            d1 = HHmm.parse(date[0]);
                            d2 = HHmm.parse(date[1]);
                            if (d1.getTime() > d2.getTime()) {
                                showToast("开始时间不能大于结束时间");
                                return;
                            }
                        } catch (ParseException e) {
                            e.printStackTrace();
                            return;
                        }

                        tvSign.setText(time);
                    }
                });
                dialogSign.show(getWindow().getDecorView());
                break;
        }
    }


}
