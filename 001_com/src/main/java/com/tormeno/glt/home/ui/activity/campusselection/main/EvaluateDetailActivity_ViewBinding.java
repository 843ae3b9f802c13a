/*
 * Stores ten views on EvaluateDetailActivity's fields and routes debounced clicks on
 * tv_join_evaluate and iv_back to its onViewClicked. tv_join_evaluate is both a field and a click
 * target, so one lookup feeds both. iv_back is click-only and kept privately so unbind can detach
 * it.
 */
package com.tormeno.glt.home.ui.activity.campusselection.main;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tormeno.glt.home.R;
import com.tormeno.glt.home.widget.pageRecyelerView.EvaluatePageIndicatorView;

/**
 * Binds EvaluateDetailActivity's annotated fields and clicks to its views. unbind() clears them and
 * may run only once.
 */
public class EvaluateDetailActivity_ViewBinding implements Unbinder {
  private EvaluateDetailActivity target;

  private View tvJoinEvaluateView;
  private View ivBackView;

  @UiThread
  public EvaluateDetailActivity_ViewBinding(EvaluateDetailActivity target) {
    // Searches the window's decor view, so it only works after the activity's content view is set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EvaluateDetailActivity_ViewBinding(final EvaluateDetailActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup fails at bind time, naming the quoted field, if the id is absent or has another
    // type. A layout change shows up here rather than later as a null field.
    target.ivBg = Utils.findRequiredViewAsType(source, R.id.iv_bg, "field 'ivBg'", ImageView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvJoinNum = Utils.findRequiredViewAsType(source, R.id.tv_join_num, "field 'tvJoinNum'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.tvDetail = Utils.findRequiredViewAsType(source, R.id.tv_detail, "field 'tvDetail'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvEndStatus = Utils.findRequiredViewAsType(source, R.id.tv_end_status, "field 'tvEndStatus'", TextView.class);
    target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tvStatus'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_join_evaluate, "field 'tvJoinEvaluate' and method 'onViewClicked'");
    target.tvJoinEvaluate = Utils.castView(view, R.id.tv_join_evaluate, "field 'tvJoinEvaluate'", TextView.class);
    tvJoinEvaluateView = view;
    // A debounced listener ignores further clicks until the main thread has run the re-enable it
    // posts after a click, so a fast double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The type check here is against the custom EvaluatePageIndicatorView class.
    target.indicator = Utils.findRequiredViewAsType(source, R.id.indicator, "field 'indicator'", EvaluatePageIndicatorView.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    EvaluateDetailActivity target = this.target;
    // A second call finds target null and throws, because the first call already cleared it.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBg = null;
    target.tvTime = null;
    target.tvJoinNum = null;
    target.recyclerView = null;
    target.tvDetail = null;
    target.tvTitle = null;
    target.tvEndStatus = null;
    target.tvStatus = null;
    target.tvJoinEvaluate = null;
    target.indicator = null;

    // The listener views are private references, so they are detached separately from the activity
    // fields above.
    tvJoinEvaluateView.setOnClickListener(null);
    tvJoinEvaluateView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;
  }
}
