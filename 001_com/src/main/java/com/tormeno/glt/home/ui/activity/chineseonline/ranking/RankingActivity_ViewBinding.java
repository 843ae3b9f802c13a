/*
 * Connects RankingActivity to its two tab labels, tv_grjy and tv_tsjy. Each view is stored in the
 * activity's field, and its clicks go to the activity's single onClick, which must tell the two
 * apart by the view it receives. The binding keeps its own reference to each clicked view so that
 * unbind can remove the listeners later, and unbind may run only once.
 */
package com.tormeno.glt.home.ui.activity.chineseonline.ranking;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tormeno.glt.home.R;

public class RankingActivity_ViewBinding implements Unbinder {
  private RankingActivity target;

  private View tvGrjyView;

  private View tvTsjyView;

  @UiThread
  public RankingActivity_ViewBinding(RankingActivity target) {
    // Searches the whole window's decor view, so it must run after the activity's content has been
    // set; otherwise the required lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RankingActivity_ViewBinding(final RankingActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_grjy, "field 'tvGrjy' and method 'onClick'");
    target.tvGrjy = Utils.castView(view, R.id.tv_grjy, "field 'tvGrjy'", TextView.class);
    tvGrjyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_tsjy, "field 'tvTsjy' and method 'onClick'");
    target.tvTsjy = Utils.castView(view, R.id.tv_tsjy, "field 'tvTsjy'", TextView.class);
    tvTsjyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    RankingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvGrjy = null;
    target.tvTsjy = null;

    tvGrjyView.setOnClickListener(null);
    tvGrjyView = null;
    tvTsjyView.setOnClickListener(null);
    tvTsjyView = null;
  }
}
