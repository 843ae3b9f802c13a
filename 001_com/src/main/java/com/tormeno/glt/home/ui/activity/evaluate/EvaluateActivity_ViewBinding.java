/*
 * Ties EvaluateActivity's fields to the views in its layout by id and routes clicks on the scan
 * button and the back view to onViewClicked. unbind undoes this by clearing the fields and
 * removing the click listeners.
 */
package com.tormeno.glt.home.ui.activity.evaluate;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tormeno.glt.home.R;

public class EvaluateActivity_ViewBinding implements Unbinder {
  private EvaluateActivity target;

  private View evaSaoView;
  private View vBackView;

  public EvaluateActivity_ViewBinding(EvaluateActivity target) {
    // Uses the window's decor view as the root for every id lookup.
    this(target, target.getWindow().getDecorView());
  }

  public EvaluateActivity_ViewBinding(final EvaluateActivity target, View source) {
    this.target = target;

    // Each required lookup fails at bind time if the layout lacks that id or holds a view of the
    // wrong type.
    target.evaName = Utils.findRequiredViewAsType(source, R.id.eva_name, "field 'evaName'", TextView.class);
    target.evaClass = Utils.findRequiredViewAsType(source, R.id.eva_class, "field 'evaClass'", TextView.class);
    target.evaRl = Utils.findRequiredViewAsType(source, R.id.eva_rl, "field 'evaRl'", RecyclerView.class);
    target.evaBad = Utils.findRequiredViewAsType(source, R.id.eva_bad, "field 'evaBad'", LinearLayout.class);
    View view = Utils.findRequiredView(source, R.id.eva_sao, "field 'evaSao' and method 'onViewClicked'");
    target.evaSao = Utils.castView(view, R.id.eva_sao, "field 'evaSao'", Button.class);
    evaSaoView = view;
    // DebouncingOnClickListener ignores a click that follows another too quickly, so a double tap
    // cannot start two scans.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvEvaluateScore = Utils.findRequiredViewAsType(source, R.id.tv_evaluate_score, "field 'tvEvaluateScore'", TextView.class);
    view = Utils.findRequiredView(source, R.id.v_back, "method 'onViewClicked'");
    vBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    EvaluateActivity target = this.target;
    // Unbinding twice throws; clearing the fields and listeners keeps the views from holding on to
    // the activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.evaName = null;
    target.evaClass = null;
    target.evaRl = null;
    target.evaBad = null;
    target.evaSao = null;
    target.tvEvaluateScore = null;

    evaSaoView.setOnClickListener(null);
    evaSaoView = null;
    vBackView.setOnClickListener(null);
    vBackView = null;
  }
}
