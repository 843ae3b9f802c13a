/*
 * Shows a bottom sheet for choosing which month a CalendarList displays, and forwards the
 * calendar's start and end date selection to an OnDateSelectListener. The constructor builds a
 * year list running from the current year down to 1901 and the twelve two-digit months. It starts
 * on the current year and month and sets the calendar to the first day of that month. Each arrow
 * click moves yearIndex or monthIndex within its list's bounds, and onClick then rewrites both
 * labels and resets the calendar from the two indexes.
 */
package com.tormeno.glt.home.widget;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.tormeno.glt.home.R;
import com.tormeno.glt.home.utils.DateUtils;
import com.tormeno.glt.home.utils.servicemsg.ServiceTxtUtil;
import com.tormeno.glt.home.widget.calendarlist.CalendarList;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class DateSelectDialog implements View.OnClickListener {



    /**
     * Descending order: for current year Y, index i holds Y - i, and the list has Y - 1900
     * entries.
     */
    private List<String> years = new ArrayList<>();
    /**
     * Zero-padded "01" to "12", so monthIndex is the month number minus one.
     */
    private List<String> months = new ArrayList<>();

    private int yearIndex = 0;
    private int monthIndex = 0;
    TextView tvYear;
    TextView tvMonth;
    CalendarList calendarList;

    MyBottomSheetDialog bottomSheetDialog ;
    public DateSelectDialog(Context context,OnDateSelectListener onDateSelectListener) {
        //初始化年月
        Date date = new Date();
        int year = Integer.parseInt(DateUtils.getYear(date));
        int month = Integer.parseInt(DateUtils.getMonth(date));
        // The bound is exclusive, so 1901 is the oldest year offered.
        for (int i = year; i >1900;i--){
            years.add(String.valueOf(i));
        }
        for (int i = 1; i <= 12; i++) {
            if (i == month) {
                monthIndex = i - 1;
            }
            months.add((i < 10 ? "0" : "") + i);
        }
        bottomSheetDialog = new MyBottomSheetDialog(context);
        bottomSheetDialog.setContentView(R.layout.pop_select_date);
        // Runs before the year and month labels are set below, so only the layout's own text
        // passes through the lookup and the numbers do not.
        ServiceTxtUtil.changeEnTxt(bottomSheetDialog.getWindow().getDecorView());
        tvYear = bottomSheetDialog.findViewById(R.id.tv_year);
        tvMonth = bottomSheetDialog.findViewById(R.id.tv_month);
        calendarList = bottomSheetDialog.findViewById(R.id.calendarList);
        bottomSheetDialog.findViewById(R.id.rl_year_up).setOnClickListener(this);
        bottomSheetDialog.findViewById(R.id.rl_year_down).setOnClickListener(this);
        bottomSheetDialog.findViewById(R.id.rl_month_up).setOnClickListener(this);
        bottomSheetDialog.findViewById(R.id.rl_month_down).setOnClickListener(this);
        bottomSheetDialog.findViewById(R.id.tv_close).setOnClickListener(this);
        // The lambda captures the listener, so the listener receives every range the calendar
        // reports for as long as the dialog lives.
        calendarList.setOnDateSelected((startDate, endDate) -> {
            onDateSelectListener.dateSelected(startDate,endDate);
        });
        String currentYear = years.get(yearIndex);
        String currentMonth = months.get(monthIndex);
        tvYear.setText(currentYear);
        tvMonth.setText(currentMonth);
        // Always the first of the month; for example, monthIndex 2 gives month "03" and the string
        // YYYY-03-01.
        calendarList.setDate(currentYear + "-" + currentMonth + "-01");
    }

    public void show() {
        bottomSheetDialog.show();
    }

    public void dismiss() {
        bottomSheetDialog.dismiss();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Because years is descending, raising the index moves to an older year, clamped at
            // the last entry, 1901.
            case R.id.rl_year_up:
                yearIndex++;
                if (yearIndex >= years.size()) {
                    yearIndex = years.size() - 1;
                }
                break;
            // Clamped at index 0, so the current year is the newest year offered.
            case R.id.rl_year_down:
                yearIndex--;
                if (yearIndex < 0) {
                    yearIndex = 0;
                }
                break;
            // The month arrows clamp rather than wrap: stepping before "01" or past "12" stays put
            // and never changes the year.
            case R.id.rl_month_up:
                monthIndex--;
                if (monthIndex < 0) {
                    monthIndex = 0;
                }
                break;
            case R.id.rl_month_down:
                monthIndex++;
                if (monthIndex >= months.size()) {
                    monthIndex = months.size() - 1;
                }
                break;
            // After dismissing, execution still reaches the refresh below, which redraws the same
            // month because neither index changed.
            case R.id.tv_close:
                dismiss();
                break;

        }
        // Runs for every click handled here, so the labels and the calendar always match the two
        // indexes.
        String year = years.get(yearIndex);
        String month = months.get(monthIndex);
        tvYear.setText(year);
        tvMonth.setText(month);
        calendarList.setDate(year + "-" + month + "-01");
    }

    public interface OnDateSelectListener {
        void dateSelected(String startDate, String endDate);
    }

}
