/*
 * Binds IntegralRankingActivity's podium TextViews and RecyclerView to the views with the matching
 * IDs, and clears those fields again on unbind.
 */
package com.tormeno.glt.home.ui.activity.integralRanking;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tormeno.glt.home.R;

public class IntegralRankingActivity_ViewBinding implements Unbinder {
  private IntegralRankingActivity target;

  /**
   * Uses the activity window's decor view as the root for every lookup.
   */
  public IntegralRankingActivity_ViewBinding(IntegralRankingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public IntegralRankingActivity_ViewBinding(IntegralRankingActivity target, View source) {
    this.target = target;

    // Each lookup requires a view with this ID and type; the string names the field in the failure
    // message.
    target.tvTwoName = Utils.findRequiredViewAsType(source, R.id.tv_two_name, "field 'tvTwoName'", TextView.class);
    target.tvTwoIntegral = Utils.findRequiredViewAsType(source, R.id.tv_two_integral, "field 'tvTwoIntegral'", TextView.class);
    target.tvOneName = Utils.findRequiredViewAsType(source, R.id.tv_one_name, "field 'tvOneName'", TextView.class);
    target.tvOnIntegral = Utils.findRequiredViewAsType(source, R.id.tv_on_integral, "field 'tvOnIntegral'", TextView.class);
    target.tvThreeName = Utils.findRequiredViewAsType(source, R.id.tv_three_name, "field 'tvThreeName'", TextView.class);
    target.tvThreeIntegral = Utils.findRequiredViewAsType(source, R.id.tv_three_integral, "field 'tvThreeIntegral'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    IntegralRankingActivity target = this.target;
    // A second unbind call throws, because target was already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTwoName = null;
    target.tvTwoIntegral = null;
    target.tvOneName = null;
    target.tvOnIntegral = null;
    target.tvThreeName = null;
    target.tvThreeIntegral = null;
    target.recyclerView = null;
  }
}
