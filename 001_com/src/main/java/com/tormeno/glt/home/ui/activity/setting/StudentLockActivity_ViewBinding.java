/*
 * Stores a RecyclerView and a TextView in the activity's fields and sends clicks on two more
 * views, tv_pzqxz and bt_gxyy, to onViewClicked(View). The two click views are held only by the
 * binding, which is how unbind() reaches them to detach their listeners. Both listeners pass the
 * clicked view, so the handler must branch on its id.
 */
package com.tormeno.glt.home.ui.activity.setting;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tormeno.glt.home.R;

public class StudentLockActivity_ViewBinding implements Unbinder {
  private StudentLockActivity target;

  private View tvPzqxzView;

  private View btGxyyView;

  @UiThread
  public StudentLockActivity_ViewBinding(StudentLockActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public StudentLockActivity_ViewBinding(final StudentLockActivity target, View source) {
    this.target = target;

    View view;
    target.rcv = Utils.findRequiredViewAsType(source, R.id.rcv, "field 'rcv'", RecyclerView.class);
    target.tvQxz = Utils.findRequiredViewAsType(source, R.id.tv_qxz, "field 'tvQxz'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_pzqxz, "method 'onViewClicked'");
    tvPzqxzView = view;
    // In ButterKnife, DebouncingOnClickListener shares one enabled flag across all such listeners:
    // after a click, further clicks on any bound view are dropped until the main thread runs the
    // re-enable posted by that click.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_gxyy, "method 'onViewClicked'");
    btGxyyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    StudentLockActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rcv = null;
    target.tvQxz = null;

    tvPzqxzView.setOnClickListener(null);
    tvPzqxzView = null;
    btGxyyView.setOnClickListener(null);
    btGxyyView = null;
  }
}
