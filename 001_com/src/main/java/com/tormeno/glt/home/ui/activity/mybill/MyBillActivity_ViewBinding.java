/*
 * Wires MyBillActivity to its layout. It stores two RecyclerViews, five display TextViews and two
 * plain Views in the activity's fields. Five more TextViews (tv_jfzd, tv_jyzd, tv_start_time,
 * tv_end_time, tv_search_type) are both stored and given debounced listeners, and all of them call
 * onViewClicked with the tapped view. Lookups start either from the window decor view or from a
 * supplied source view. unbind() nulls all fourteen view fields, then removes the five listeners
 * through views this binding keeps for that purpose.
 */
package com.tormeno.glt.home.ui.activity.mybill;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tormeno.glt.home.R;

/**
 * Binds MyBillActivity's annotated fields and clicks to its views. unbind() clears them and may run
 * only once.
 */
public class MyBillActivity_ViewBinding implements Unbinder {
  private MyBillActivity target;

  /**
   * These five references duplicate the activity's fields for the clickable views, so unbind() can
   * still reach them after the activity's fields are nulled.
   */
  private View tvJfzdView;
  private View tvJyzdView;
  private View tvStartTimeView;
  private View tvEndTimeView;
  private View tvSearchTypeView;

  @UiThread
  public MyBillActivity_ViewBinding(MyBillActivity target) {
    // Binds against the decor view, so it must run after the activity's content view is set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyBillActivity_ViewBinding(final MyBillActivity target, View source) {
    this.target = target;

    View view;
    target.rcvJfzd = Utils.findRequiredViewAsType(source, R.id.rcv_jfzd, "field 'rcvJfzd'", RecyclerView.class);
    target.rcvJyzd = Utils.findRequiredViewAsType(source, R.id.rcv_jyzd, "field 'rcvJyzd'", RecyclerView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvClass = Utils.findRequiredViewAsType(source, R.id.tv_class, "field 'tvClass'", TextView.class);
    target.tvCoinName = Utils.findRequiredViewAsType(source, R.id.tv_coin_name, "field 'tvCoinName'", TextView.class);
    target.tvJifen = Utils.findRequiredViewAsType(source, R.id.tv_jifen, "field 'tvJifen'", TextView.class);
    target.tvYue = Utils.findRequiredViewAsType(source, R.id.tv_yue, "field 'tvYue'", TextView.class);
    // findRequiredView throws if tv_jfzd is missing, and castView then throws if it is not a
    // TextView, both before the listener is attached.
    view = Utils.findRequiredView(source, R.id.tv_jfzd, "field 'tvJfzd' and method 'onViewClicked'");
    target.tvJfzd = Utils.castView(view, R.id.tv_jfzd, "field 'tvJfzd'", TextView.class);
    tvJfzdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // vJfzd is fetched as a plain View with no cast, so any view type under v_jfzd is accepted.
    target.vJfzd = Utils.findRequiredView(source, R.id.v_jfzd, "field 'vJfzd'");
    view = Utils.findRequiredView(source, R.id.tv_jyzd, "field 'tvJyzd' and method 'onViewClicked'");
    target.tvJyzd = Utils.castView(view, R.id.tv_jyzd, "field 'tvJyzd'", TextView.class);
    tvJyzdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.vJyzd = Utils.findRequiredView(source, R.id.v_jyzd, "field 'vJyzd'");
    // The start time, end time and search type views follow the same find, cast, store and listen
    // steps, each routed to the one onViewClicked.
    view = Utils.findRequiredView(source, R.id.tv_start_time, "field 'tvStartTime' and method 'onViewClicked'");
    target.tvStartTime = Utils.castView(view, R.id.tv_start_time, "field 'tvStartTime'", TextView.class);
    tvStartTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_end_time, "field 'tvEndTime' and method 'onViewClicked'");
    target.tvEndTime = Utils.castView(view, R.id.tv_end_time, "field 'tvEndTime'", TextView.class);
    tvEndTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_search_type, "field 'tvSearchType' and method 'onViewClicked'");
    target.tvSearchType = Utils.castView(view, R.id.tv_search_type, "field 'tvSearchType'", TextView.class);
    tvSearchTypeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    MyBillActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first means a repeated unbind throws instead of running twice.
    this.target = null;

    target.rcvJfzd = null;
    target.rcvJyzd = null;
    target.tvName = null;
    target.tvClass = null;
    target.tvCoinName = null;
    target.tvJifen = null;
    target.tvYue = null;
    target.tvJfzd = null;
    target.vJfzd = null;
    target.tvJyzd = null;
    target.vJyzd = null;
    target.tvStartTime = null;
    target.tvEndTime = null;
    target.tvSearchType = null;

    // Each listener is an anonymous class that captures the activity, so removing it means the
    // views stop referencing the activity.
    tvJfzdView.setOnClickListener(null);
    tvJfzdView = null;
    tvJyzdView.setOnClickListener(null);
    tvJyzdView = null;
    tvStartTimeView.setOnClickListener(null);
    tvStartTimeView = null;
    tvEndTimeView.setOnClickListener(null);
    tvEndTimeView = null;
    tvSearchTypeView.setOnClickListener(null);
    tvSearchTypeView = null;
  }
}
