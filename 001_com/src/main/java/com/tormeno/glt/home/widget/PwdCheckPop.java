/*
 * Shows a full-screen popup that asks for a password and checks it against yesterday's local date.
 * show() wires the confirm and close buttons to closures that report back through
 * OnPwdCheckListtener. On a match the listener hears success and the popup closes. An empty or
 * wrong entry is reported while the popup stays open. getChildView binds the three views before
 * show() uses them.
 */
package com.tormeno.glt.home.widget;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.tormeno.glt.home.R;
import com.tormeno.glt.home.utils.CommonUtil;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

/**
 * @Description: 密码校验弹窗，密码为前一天的日期(yyyyMMdd)
 */
public class PwdCheckPop implements CommonPopupWindow.ViewInterface {
    private boolean isShow = false;
    private Context mContext;
    private CommonPopupWindow mPopupWindow;
    TextView qd;
    ImageView close;
    EditText pwd;


    /**
     * 初始化
     */
    public PwdCheckPop(Context context) {
        this.mContext = context;
        mPopupWindow = new CommonPopupWindow.Builder(context)
                .setView(R.layout.pop_setting_pwd)
                .setWidthAndHeight(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                .setAnimationStyle(R.style.popup_window)
                .setOutsideTouchable(true)
                .setViewOnclickListener(this)
                .create();
        // With clipping off, the MATCH_PARENT window can reach past the normal screen bounds,
        // which covers full-screen devices.
        mPopupWindow.setClippingEnabled(false);//全面屏使用
        mPopupWindow.setOnDismissListener(() -> isShow = false);
    }

    public boolean isShow() {
        return isShow;
    }

    public void show(View v, OnPwdCheckListtener onPwdCheckListtener) {
        // Each show() call replaces both click handlers, so only the listener from the latest call
        // receives results.
        qd.setOnClickListener(view -> {
            String mm = CommonUtil.trimEdit(pwd);
            // An entry that is empty after trimming is rejected before any date is computed, and
            // the popup stays open.
            if (TextUtils.isEmpty(mm)) {
                onPwdCheckListtener.callBack(false, "请输入密码");
                return;
            }
            // Stepping DAY_OF_YEAR back by one rolls over month and year ends. On the first of
            // January it gives the last day of December of the year before, formatted as eight
            // digits.
            Calendar cal = GregorianCalendar.getInstance();
            cal.setTime(new Date());
            cal.add(Calendar.DAY_OF_YEAR, -1);
            Date daysBeforeDate = cal.getTime();
            // The pattern is formatted with the device's default locale and time zone, so the
            // expected password changes at local midnight.
            String yyyyMMdd = new SimpleDateFormat("yyyyMMdd").format(daysBeforeDate);
            // Only an exact string match passes, so leading zeros in month and day must be typed.
            if (!yyyyMMdd.equals(mm)) {
                onPwdCheckListtener.callBack(false, "密码错误");
                return;
            }
            onPwdCheckListtener.callBack(true, "");
            // Success is reported before the window closes. The dismiss listener then clears
            // isShow.
            mPopupWindow.dismiss();
        });
        // Unlike confirm, close dismisses first and then calls close(), without a callBack.
        close.setOnClickListener(view -> {
            mPopupWindow.dismiss();
            onPwdCheckListtener.close();
        });
        mPopupWindow.getController().setBackGroundLevel(0.5f);
        mPopupWindow.showAtLocation(v, Gravity.CENTER, 0, 0);
        isShow = true;
    }

    @Override
    public void getChildView(View view, int layoutResId) {
        qd = (TextView) view.findViewById(R.id.tv_qd);
        close = (ImageView) view.findViewById(R.id.iv_close);
        pwd = (EditText) view.findViewById(R.id.et_mm);
    }

    /**
     * callBack carries the result and a message, which is empty on success. close() signals that
     * the user backed out.
     */
    public interface OnPwdCheckListtener {
        void callBack(boolean isCorrect, String msg);

        void close();
    }
}
