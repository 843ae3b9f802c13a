/*
 * Guards an action behind a password entered in a full-screen popup, and checks it locally. The
 * expected password is the previous day's date, formatted as yyyyMMdd from the device clock in its
 * default time zone. show installs the confirm handler and displays the popup with the background
 * dimmed. An empty or wrong entry is reported through pwdErr and the popup stays open. A match
 * calls success, clears the field and closes the popup.
 */
package com.tormeno.glt.home.widget.pop;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.tormeno.glt.home.R;
import com.tormeno.glt.home.utils.CommonUtil;
import com.tormeno.glt.home.widget.CommonPopupWindow;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

public class PopPwdCheck implements CommonPopupWindow.ViewInterface {

    private CommonPopupWindow mPopupWindow;
    private Context mContext;
    private boolean isShow = false;
    private TextView qd;
    private EditText pwd;
    private onConfirmListener mOnConfirmListener;

    public PopPwdCheck(Context context) {
        this.mContext = context;
        this.mOnConfirmListener = mOnConfirmListener;
        mPopupWindow = new CommonPopupWindow.Builder(mContext)
                .setView(R.layout.pop_setting_pwd)
                .setWidthAndHeight(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                .setAnimationStyle(R.style.popup_window)
                .setOutsideTouchable(true)
                .setViewOnclickListener(this)
                .create();
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                isShow = false;
            }
        });
    }


    public boolean isShow() {
        return isShow;
    }

    /**
     * The confirm handler is rebuilt on each call and uses the listener passed in here, not the
     * mOnConfirmListener field.
     */
    public void show(View rootView, onConfirmListener onConfirmListener) {


        qd.setOnClickListener(v -> {
            String mm = CommonUtil.trimEdit(pwd);
            if (TextUtils.isEmpty(mm)){
                onConfirmListener.pwdErr("请输入密码");
                return;
            }

            // Rolling DAY_OF_YEAR back by one crosses month and year boundaries, so on the first
            // of a month the expected value is the last day of the previous month.
            Calendar cal = GregorianCalendar.getInstance();
            cal.setTime(new Date());
            cal.add(Calendar.DAY_OF_YEAR, -1);//取昨天时间
            Date daysBeforeDate = cal.getTime();
            // The pattern has no separators, so the input must be eight digits, with year, month
            // and day run together.
            String yyyyMMdd = new SimpleDateFormat("yyyyMMdd").format(daysBeforeDate);
            if (!yyyyMMdd.equals(mm)){
                onConfirmListener.pwdErr("密码错误");
                return;
            }
            // success runs before the field is cleared and the popup closed, so a wrong entry
            // stays in the field for correction.
            onConfirmListener.success();
            pwd.getText().clear();
            dismiss();
        });

        mPopupWindow.getController().setBackGroundLevel(0.5f);
        mPopupWindow.showAtLocation(rootView, Gravity.CENTER, 0, 0);
        isShow = true;

    }

    public void dismiss() {


        mPopupWindow.dismiss();

    }

    @Override
    public void getChildView(View view, int layoutResId) {
        qd = view.findViewById(R.id.tv_qd);
        ImageView close = view.findViewById(R.id.iv_close);
        pwd = view.findViewById(R.id.et_mm);
        close.setOnClickListener(v -> {
            dismiss();
        });
    }


    /**
     * pwdErr receives either the empty-input prompt or the wrong-password message.
     */
    public interface onConfirmListener {
        public void success();
        public void pwdErr(String mess);
    }


}
