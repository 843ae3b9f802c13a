/*
 * Binds the fragment's four display views and its go button from the inflated root, and forwards
 * go-button clicks, with the clicked view, to onViewClicked. It keeps the fragment and the button
 * so that unbind can null all five fields and remove the listener. Unbind may run only once.
 */
package com.tormeno.glt.home.ui.activity.groupevaluate;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tormeno.glt.home.R;

public class GroupEvaluateFragment_ViewBinding implements Unbinder {
  private GroupEvaluateFragment target;

  private View btGroupEvaluateGoView;

  public GroupEvaluateFragment_ViewBinding(final GroupEvaluateFragment target, View source) {
    this.target = target;

    target.tvGroupEvaluateIndicatorname = Utils.findRequiredViewAsType(source, R.id.tv_group_evaluate_Indicatorname, "field 'tvGroupEvaluateIndicatorname'", TextView.class);
    target.tvGroupEavluateZongfen1 = Utils.findRequiredViewAsType(source, R.id.tv_group_eavluate_zongfen1, "field 'tvGroupEavluateZongfen1'", TextView.class);
    target.tvGroupEavluateShengyufenzhi1 = Utils.findRequiredViewAsType(source, R.id.tv_group_eavluate_shengyufenzhi1, "field 'tvGroupEavluateShengyufenzhi1'", TextView.class);
    target.rcvGroupEvaluate = Utils.findRequiredViewAsType(source, R.id.rcv_group_evaluate, "field 'rcvGroupEvaluate'", RecyclerView.class);
    View view;
    // The go button is both a field and a click target, so it is found once and then cast;
    // castView throws if it is not a Button.
    view = Utils.findRequiredView(source, R.id.bt_group_evaluate_go, "field 'btGroupEvaluateGo' and method 'onViewClicked'");
    target.btGroupEvaluateGo = Utils.castView(view, R.id.bt_group_evaluate_go, "field 'btGroupEvaluateGo'", Button.class);
    btGroupEvaluateGoView = view;
    // Debounced, so a fast double tap calls onViewClicked only once instead of submitting twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is passed on so onViewClicked can switch on its id.
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    GroupEvaluateFragment target = this.target;
    // A second unbind fails here because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvGroupEvaluateIndicatorname = null;
    target.tvGroupEavluateZongfen1 = null;
    target.tvGroupEavluateShengyufenzhi1 = null;
    target.rcvGroupEvaluate = null;
    target.btGroupEvaluateGo = null;

    // Removing the listener stops the button from calling into the fragment after its fields are
    // cleared.
    btGroupEvaluateGoView.setOnClickListener(null);
    btGroupEvaluateGoView = null;
  }
}
