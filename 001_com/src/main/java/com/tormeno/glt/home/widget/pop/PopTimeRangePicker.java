/*
 * Shows a centred popup with two 24-hour TimePicker wheels for a start and an end time, and
 * reports the choice as "start - end". The constructor takes the first two digits:digits matches
 * from the incoming text as the initial times. getChildView receives the inflated layout because
 * this object is registered through setViewOnclickListener(this). It applies those times to the
 * wheels, hides the wheel dividers and wires the listeners. The startTime and endTime fields are
 * kept current by the wheel listeners and read on submit. If a field is still null, the wheel's
 * current value is used instead.
 */
package com.tormeno.glt.home.widget.pop;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TimePicker;

import com.tormeno.glt.home.R;
import com.tormeno.glt.home.utils.CommonUtil;
import com.tormeno.glt.home.widget.CommonPopupWindow;

import java.lang.reflect.Field;

/**
 * description 时间区间选择器
 */

public class PopTimeRangePicker implements CommonPopupWindow.ViewInterface {

    private Context context;

    private CommonPopupWindow mPopupWindow;
    /**
     * Receives onLeftClick when the user cancels, and onRightClick with the "start - end" text on
     * submit.
     */
    private ConfirmAction confirmAction;
    private boolean isShow = false;
    // 开始时间
    private String startTime;
    // 结束时间
    private String endTime;
    // 开始时间选择器
    private TimePicker timePickerStart;
    // 结束时间选择器
    private TimePicker timePickerEnd;
    // 取消按钮
    private View cancelBtn;
    // 提交按钮
    private View submitBtn;

    public PopTimeRangePicker(Context context, String startAndEndTime, ConfirmAction confirmAction) {
        this.context = context;
        // Both times are set only when getRegEx returns a non-null list with at least two matches.
        // For "08:00 - 17:30" startTime becomes "08:00" and endTime becomes "17:30". With one
        // match or none, both stay null and the wheels keep their own values. The parsing comes
        // before create(), so the fields are already filled if the layout callback runs during
        // creation.
        if (!CommonUtil.isNull(CommonUtil.getRegEx(startAndEndTime, "\\d+:\\d+"))&&CommonUtil.getRegEx(startAndEndTime, "\\d+:\\d+").size()>=2){
            startTime = CommonUtil.getRegEx(startAndEndTime, "\\d+:\\d+").get(0);
            endTime = CommonUtil.getRegEx(startAndEndTime, "\\d+:\\d+").get(1);
        }
        mPopupWindow = new CommonPopupWindow.Builder(context)
                .setView(R.layout.dialog_time_range_picker)
                .setWidthAndHeight(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT)
                .setAnimationStyle(R.style.popup_window)
                .setOutsideTouchable(true)
                .setViewOnclickListener(this)
                .create();
        // Resetting isShow on every dismissal, including outside touches, keeps the flag matched
        // to the popup's real state.
        mPopupWindow.setOnDismissListener(() -> isShow = false);
        this.confirmAction = confirmAction;
    }


    public void show(View rootView) {
        // The controller's background level is set to 0.5 before the popup is placed at the centre
        // of rootView's window.
        mPopupWindow.getController().setBackGroundLevel(0.5f);
        mPopupWindow.showAtLocation(rootView, Gravity.CENTER, 0, 0);
        isShow = true;
    }


    /**
     * Walks the TimePicker's internal view tree: child 0 is cast to a LinearLayout, and its child
     * 1 holds the spinner wheels. If that layout differs, the casts throw ClassCastException. For
     * each NumberPicker it widens the wheel with negative margins. It then swaps the private
     * mSelectionDivider field for an empty ColorDrawable, which has colour 0, so no divider is
     * drawn. Reflection errors are printed and skipped, so the picker keeps its default divider.
     */
    private void setTimePickerDividerColor(TimePicker timePicker) {
        LinearLayout mLlNumberPickers = (LinearLayout) timePicker.getChildAt(0);
        LinearLayout mSpinners = (LinearLayout) mLlNumberPickers.getChildAt(1);
        for (int i = 0; i < mSpinners.getChildCount(); i++) {
            if (mSpinners.getChildAt(i) instanceof NumberPicker) {

                Field[] pickerFields = NumberPicker.class.getDeclaredFields();

                setPickerMargin((NumberPicker) (mSpinners.getChildAt(i)));
                for (Field pf : pickerFields) {
                    if (pf.getName().equals("mSelectionDivider")) {
                        pf.setAccessible(true);
                        try {
                            pf.set(mSpinners.getChildAt(i), new ColorDrawable());
                        } catch (IllegalArgumentException e) {
                            e.printStackTrace();
                        } catch (Resources.NotFoundException e) {
                            e.printStackTrace();
                        } catch (IllegalAccessException e) {
                            e.printStackTrace();
                        }
                        // Stops scanning fields once mSelectionDivider has been found and handled
                        // for this wheel.
                        break;
                    }
                }
            }
        }
    }


    /**
     * Pulls each wheel 16dp outward on both sides by editing its existing LayoutParams in place.
     * At density 2.0 that is -32 px. The start and end margins are also set, but only above API
     * 17, where they exist.
     */
    private void setPickerMargin(NumberPicker picker) {
        LinearLayout.LayoutParams p = (LinearLayout.LayoutParams) picker.getLayoutParams();
        p.setMargins(-getDensityValue(16, context), 0, -getDensityValue(16, context), 0);

        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN_MR1) {
            p.setMarginStart(-getDensityValue(16, context));
            p.setMarginEnd(-getDensityValue(16, context));
        }
    }

    /**
     * Reads the wheel through the API 23 getters, or the older ones below that, and pads each part
     * to two digits. For hour 9 and minute 5 it returns "09:05".
     */
    private String pickerTime(TimePicker picker) {
        int hour = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? picker.getHour() : picker.getCurrentHour();
        int minute = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? picker.getMinute() : picker.getCurrentMinute();
        return (hour < 10 ? "0" + hour : "" + hour) + ":" + (minute < 10 ? "0" + minute : "" + minute);
    }

    @Override
    public void getChildView(View view, int layoutResId) {
        timePickerStart = view.findViewById(R.id.timePickerStart);
        timePickerEnd = view.findViewById(R.id.timePickerEnd);
        cancelBtn = view.findViewById(R.id.cancelBtn);
        submitBtn = view.findViewById(R.id.submitBtn);
        // The 24-hour mode keeps hours in 0 to 23, which matches the HH:mm text produced on
        // submit.
        timePickerStart.setIs24HourView(true);
        timePickerEnd.setIs24HourView(true);
        // Blocking descendant focus stops the wheels' inner text fields from taking focus, so
        // values change by scrolling.
        timePickerStart.setDescendantFocusability(DatePicker.FOCUS_BLOCK_DESCENDANTS);
        timePickerEnd.setDescendantFocusability(DatePicker.FOCUS_BLOCK_DESCENDANTS);
        setTimePickerDividerColor(timePickerStart);
        setTimePickerDividerColor(timePickerEnd);
        // Both times must be present. The hour is the text before the first ':' and the minute is
        // the text after it, so "08:30" gives 8 and 30. The regex guarantees digits on both sides,
        // so parseInt succeeds.
        if (!TextUtils.isEmpty(startTime) && !TextUtils.isEmpty(endTime)) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                timePickerStart.setHour(Integer.parseInt(startTime.substring(0, startTime.indexOf(":"))));
                timePickerStart.setMinute(Integer.parseInt(startTime.substring(startTime.indexOf(":") + 1)));
                timePickerEnd.setHour(Integer.parseInt(endTime.substring(0, endTime.indexOf(":"))));
                timePickerEnd.setMinute(Integer.parseInt(endTime.substring(endTime.indexOf(":") + 1)));
            } else {
                timePickerStart.setCurrentHour(Integer.parseInt(startTime.substring(0, startTime.indexOf(":"))));
                timePickerStart.setCurrentMinute(Integer.parseInt(startTime.substring(startTime.indexOf(":") + 1)));
                timePickerEnd.setCurrentHour(Integer.parseInt(endTime.substring(0, endTime.indexOf(":"))));
                timePickerEnd.setCurrentMinute(Integer.parseInt(endTime.substring(endTime.indexOf(":") + 1)));
            }
        }
        // Each change overwrites the field with zero-padded text. For example, 7 and 0 give
        // "07:00".
        timePickerStart.setOnTimeChangedListener((timePicker, hourOfDay, minute) -> {
            String hoursValue = hourOfDay < 10 ? "0" + hourOfDay : "" + hourOfDay;
            String minutesValue = minute < 10 ? "0" + minute : "" + minute;
            startTime = hoursValue + ":" + minutesValue;
        });
        timePickerEnd.setOnTimeChangedListener((timePicker, hourOfDay, minute) -> {
            String hoursValue = hourOfDay < 10 ? "0" + hourOfDay : "" + hourOfDay;
            String minutesValue = minute < 10 ? "0" + minute : "" + minute;
            endTime = hoursValue + ":" + minutesValue;
        });
        cancelBtn.setOnClickListener(v -> {
            confirmAction.onLeftClick();
            mPopupWindow.dismiss();
        });
        submitBtn.setOnClickListener(v -> {
            // A field is null only when no initial range was parsed and its wheel was never moved.
            // In that case the wheel's displayed value is read, so the result is never "null -
            // null".
            if (startTime == null) startTime = pickerTime(timePickerStart);
            if (endTime == null) endTime = pickerTime(timePickerEnd);
            confirmAction.onRightClick(startTime + " - " + endTime);
            mPopupWindow.dismiss();
        });
    }

    /**
     * Converts dp to pixels by multiplying by the screen density and rounding up. At density 1.33,
     * 16dp gives 21.28, which becomes 22.
     */
    public static int getDensityValue(float dp, Context activity) {
        DisplayMetrics displayMetrics = activity.getResources().getDisplayMetrics();
        return (int) Math.ceil(dp * displayMetrics.density);
    }

    /**
     * Left means cancel. Right means confirm, with the formatted "start - end" range as the
     * argument.
     */
    public interface ConfirmAction {
        void onLeftClick();

        void onRightClick(String time);
    }
}
