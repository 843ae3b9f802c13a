/*
 * Wires CounterFragment to its statistics layout. A name label, three period labels (day, week,
 * year) and a back area all report clicks to one onViewClicked, while the RandomTextView counters,
 * containers, line chart and tvShaoyu label are only stored. A fragment has no window of its own,
 * so the caller passes the root view to search, and unbind must be called once when that view goes
 * away.
 */
package com.tormeno.glt.home.ui.activity.counter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.liangmutian.randomtextviewlibrary.RandomTextView;
import com.tormeno.glt.home.R;
import com.tormeno.glt.home.widget.hellocharts.view.LineChartView;

public class CounterFragment_ViewBinding implements Unbinder {
  private CounterFragment target;

  /**
   * Each *View field keeps the clicked view apart from the fragment's field, so unbind can still
   * reach it to drop its listener.
   */
  private View tvDayView;

  private View tvWeekView;

  private View tvYearView;

  private View llBackView;

  /**
   * This is the only constructor; source must be the inflated fragment root, and every id below
   * must be in it or construction throws.
   */
  @UiThread
  public CounterFragment_ViewBinding(final CounterFragment target, View source) {
    this.target = target;

    View view;
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    // The id is looked up once, and the same view both fills tvDay and gets the listener; castView
    // throws if it is not a TextView.
    view = Utils.findRequiredView(source, R.id.tv_day, "field 'tvDay' and method 'onViewClicked'");
    target.tvDay = Utils.castView(view, R.id.tv_day, "field 'tvDay'", TextView.class);
    tvDayView = view;
    // The anonymous listener keeps the fragment reachable from the view until unbind clears it.
    // The debouncing listener drops a tap that arrives before the previous one has been handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_week, "field 'tvWeek' and method 'onViewClicked'");
    target.tvWeek = Utils.castView(view, R.id.tv_week, "field 'tvWeek'", TextView.class);
    tvWeekView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_year, "field 'tvYear' and method 'onViewClicked'");
    target.tvYear = Utils.castView(view, R.id.tv_year, "field 'tvYear'", TextView.class);
    tvYearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // These counters are bound but get no listener.
    target.tvRgtj = Utils.findRequiredViewAsType(source, R.id.tv_rgtj, "field 'tvRgtj'", RandomTextView.class);
    target.tvCgtj = Utils.findRequiredViewAsType(source, R.id.tv_cgtj, "field 'tvCgtj'", RandomTextView.class);
    target.tvZgtj = Utils.findRequiredViewAsType(source, R.id.tv_zgtj, "field 'tvZgtj'", RandomTextView.class);
    target.llJsq = Utils.findRequiredViewAsType(source, R.id.ll_jsq, "field 'llJsq'", LinearLayout.class);
    target.ll_zgtj = Utils.findRequiredViewAsType(source, R.id.ll_zgtj, "field 'll_zgtj'", LinearLayout.class);
    target.llRgrs = Utils.findRequiredViewAsType(source, R.id.ll_rgrs, "field 'llRgrs'", LinearLayout.class);
    target.tvBookCount = Utils.findRequiredViewAsType(source, R.id.tv_book_count, "field 'tvBookCount'", RandomTextView.class);
    target.tvSearchCount = Utils.findRequiredViewAsType(source, R.id.tv_search_count, "field 'tvSearchCount'", RandomTextView.class);
    target.tvJhrs = Utils.findRequiredViewAsType(source, R.id.tv_jhrs, "field 'tvJhrs'", RandomTextView.class);
    target.lineChartView = Utils.findRequiredViewAsType(source, R.id.lineView, "field 'lineChartView'", LineChartView.class);
    target.tvShaoyu = Utils.findRequiredViewAsType(source, R.id.tv_shaoyu, "field 'tvShaoyu'", TextView.class);
    target.tvSignCount = Utils.findRequiredViewAsType(source, R.id.tv_sign_count, "field 'tvSignCount'", RandomTextView.class);
    // The back area has no field, so its view is held only in llBackView.
    view = Utils.findRequiredView(source, R.id.ll_back, "method 'onViewClicked'");
    llBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    CounterFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before anything else makes a second unbind throw instead of touching fields
    // that are already null.
    this.target = null;

    target.tvName = null;
    target.tvDay = null;
    target.tvWeek = null;
    target.tvYear = null;
    target.tvRgtj = null;
    target.tvCgtj = null;
    target.tvZgtj = null;
    target.llJsq = null;
    target.ll_zgtj = null;
    target.llRgrs = null;
    target.tvBookCount = null;
    target.tvSearchCount = null;
    target.tvJhrs = null;
    target.lineChartView = null;
    target.tvShaoyu = null;
    target.tvSignCount = null;

    // Listeners are removed last because these views are reached through the binding's own fields,
    // not through the fragment's fields that were just cleared.
    tvDayView.setOnClickListener(null);
    tvDayView = null;
    tvWeekView.setOnClickListener(null);
    tvWeekView = null;
    tvYearView.setOnClickListener(null);
    tvYearView = null;
    llBackView.setOnClickListener(null);
    llBackView = null;
  }
}
