/*
 * Links the evaluation-ranking screen to its back icon, title, month and week cards, and list.
 * Only the month and week cards forward clicks, both to onViewClicked, which must tell them apart
 * by the tapped view. The back icon is stored but gets no listener here.
 */
package com.tormeno.glt.home.ui.activity.evaluateRanking;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lihang.ShadowLayout;
import com.tormeno.glt.home.R;

public class EvaluateRankingActivity_ViewBinding implements Unbinder {
  private EvaluateRankingActivity target;

  /**
   * Held apart from the activity's fields so unbind can still reach the card to remove its
   * listener.
   */
  private View slMonthView;

  private View slWeekView;

  @UiThread
  public EvaluateRankingActivity_ViewBinding(EvaluateRankingActivity target) {
    // Searches the decor view, so call it only after the content layout is set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EvaluateRankingActivity_ViewBinding(final EvaluateRankingActivity target, View source) {
    this.target = target;

    View view;
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    // The same view fills slMonth and gets the listener; castView throws unless it is a
    // ShadowLayout.
    view = Utils.findRequiredView(source, R.id.sl_month, "field 'slMonth' and method 'onViewClicked'");
    target.slMonth = Utils.castView(view, R.id.sl_month, "field 'slMonth'", ShadowLayout.class);
    slMonthView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.sl_week, "field 'slWeek' and method 'onViewClicked'");
    target.slWeek = Utils.castView(view, R.id.sl_week, "field 'slWeek'", ShadowLayout.class);
    slWeekView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    EvaluateRankingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first makes a second unbind fail at the check.
    this.target = null;

    target.ivBack = null;
    target.tvTitle = null;
    target.slMonth = null;
    target.slWeek = null;
    target.recyclerView = null;

    slMonthView.setOnClickListener(null);
    slMonthView = null;
    slWeekView.setOnClickListener(null);
    slWeekView = null;
  }
}
