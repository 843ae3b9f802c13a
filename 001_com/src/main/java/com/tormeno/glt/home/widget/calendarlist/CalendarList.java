/*
 * Builds a month grid for a seven-column RecyclerView. setDate fills mCells with seven header
 * labels, blank cells up to the weekday of the 1st, and then one yyyy-MM-dd text per day, and
 * DayAdapter renders that list. Taps on day cells go to onDayClicked, which keeps the range in
 * mStart and mEnd and redraws every cell. Ranges are compared as plain strings, which orders
 * correctly because every date text has the same zero-padded shape.
 */
package com.tormeno.glt.home.widget.calendarlist;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * One month as a grid of days (weeks from Sunday). The first tap picks the start day, the second
 * the end day (swapped if earlier), and the range goes to the listener as yyyy-MM-dd texts.
 */
public class CalendarList extends RecyclerView {
    private static final String[] WEEK = {"日", "一", "二", "三", "四", "五", "六"};
    private final SimpleDateFormat mFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
    /**
     * Header labels, then empty strings for leading blanks, then day texts; a cell's index is its
     * grid position.
     */
    private final List<String> mCells = new ArrayList<>();
    private final DayAdapter mAdapter = new DayAdapter();
    /**
     * mStart null means nothing is picked; mStart set with mEnd null means a range is half done;
     * both set means a finished range with mStart <= mEnd.
     */
    private String mStart;
    private String mEnd;
    private OnDateSelected mOnDateSelected;

    public interface OnDateSelected {
        void selected(String startDate, String endDate);
    }

    public CalendarList(Context context) {
        this(context, null);
    }

    public CalendarList(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLayoutManager(new GridLayoutManager(context, 7));
        setAdapter(mAdapter);
    }

    public void setOnDateSelected(OnDateSelected onDateSelected) {
        mOnDateSelected = onDateSelected;
    }

    /**
     * Shows the month of date (yyyy-MM-dd).
     */
    public void setDate(String date) {
        Calendar calendar = Calendar.getInstance();
        // On text that does not parse, the method returns before touching mCells, so the shown
        // month and the selection stay as they were.
        try {
            calendar.setTime(mFormat.parse(date));
        } catch (ParseException e) {
            return;
        }
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        mCells.clear();
        for (String w : WEEK) {
            mCells.add(w);
        }
        // DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday), so this gives 0 to 6 leading blanks; a
        // month starting on a Wednesday (4) gets 3.
        int blanks = calendar.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY;
        for (int i = 0; i < blanks; i++) {
            mCells.add("");
        }
        int days = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        for (int d = 1; d <= days; d++) {
            calendar.set(Calendar.DAY_OF_MONTH, d);
            mCells.add(mFormat.format(calendar.getTime()));
        }
        mStart = null;
        mEnd = null;
        mAdapter.notifyDataSetChanged();
    }

    /**
     * The first tap, or a tap after a finished range, starts a new range; the next tap ends it,
     * swapping when it is earlier, and only then is the listener told. Tapping the 20th and then
     * the 3rd gives the range 3rd to 20th, and tapping one day twice gives a one-day range.
     */
    private void onDayClicked(String day) {
        if (mStart == null || mEnd != null) {
            mStart = day;
            mEnd = null;
        } else {
            if (day.compareTo(mStart) < 0) {
                mEnd = mStart;
                mStart = day;
            } else {
                mEnd = day;
            }
            if (mOnDateSelected != null) {
                mOnDateSelected.selected(mStart, mEnd);
            }
        }
        // Every cell is rebound, because cells between the old and the new ends may change colour.
        mAdapter.notifyDataSetChanged();
    }

    private class DayAdapter extends Adapter<ViewHolder> {
        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            TextView textView = new TextView(parent.getContext());
            int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40, getResources().getDisplayMetrics());
            textView.setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
            textView.setGravity(Gravity.CENTER);
            return new ViewHolder(textView) {
            };
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            TextView textView = (TextView) holder.itemView;
            String cell = mCells.get(position);
            // Views are recycled, so the listener, background and text colour are reset; otherwise
            // a reused cell could keep another day's highlight or click handler.
            textView.setOnClickListener(null);
            textView.setBackgroundColor(Color.TRANSPARENT);
            textView.setTextColor(Color.parseColor("#333333"));
            if (position < WEEK.length || cell.isEmpty()) {
                textView.setText(cell);
                textView.setTextColor(Color.parseColor("#999999"));
                return;
            }
            // Index 8 onward is the day part, so "05" is shown as 5.
            textView.setText(String.valueOf(Integer.parseInt(cell.substring(8))));
            boolean edge = cell.equals(mStart) || cell.equals(mEnd);
            // Strictly between the ends; the ends themselves take the stronger edge colour.
            boolean inside = mStart != null && mEnd != null && cell.compareTo(mStart) > 0 && cell.compareTo(mEnd) < 0;
            if (edge) {
                textView.setBackgroundColor(Color.parseColor("#3385FF"));
                textView.setTextColor(Color.WHITE);
            } else if (inside) {
                textView.setBackgroundColor(Color.parseColor("#D6E4FF"));
            }
            textView.setOnClickListener(v -> onDayClicked(cell));
        }

        @Override
        public int getItemCount() {
            return mCells.size();
        }
    }
}
