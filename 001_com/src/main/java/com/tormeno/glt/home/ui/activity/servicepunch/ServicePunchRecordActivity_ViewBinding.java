/*
 * Looks up five views of the clock-in record screen, stores four of them in activity fields and
 * wires two click sources to the same onClick(View). The select-type view is both a field and a
 * click source. It is found once, and that same object is cast for shadowLayout and kept for its
 * listener. The back view is kept only by this binding. Both listeners pass the clicked view on,
 * so the activity must branch on its id to tell them apart.
 */
package com.tormeno.glt.home.ui.activity.servicepunch;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tormeno.glt.home.R;
import com.lihang.ShadowLayout;

/**
 * Binds ServicePunchRecordActivity's annotated fields and clicks to its views. unbind() clears them
 * and may run only once.
 */
public class ServicePunchRecordActivity_ViewBinding implements Unbinder {
  private ServicePunchRecordActivity target;

  private View slSelectTypeView;
  /**
   * Held only by the binding, since the activity has no field for the back view, so unbind() can
   * still remove its listener.
   */
  private View llBackView;

  @UiThread
  public ServicePunchRecordActivity_ViewBinding(ServicePunchRecordActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ServicePunchRecordActivity_ViewBinding(final ServicePunchRecordActivity target, View source) {
    this.target = target;

    View view;
    target.llType = Utils.findRequiredViewAsType(source, R.id.ll_type, "field 'llType'", LinearLayout.class);
    target.rvRecord = Utils.findRequiredViewAsType(source, R.id.rv_record, "field 'rvRecord'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.sl_select_type, "field 'shadowLayout' and method 'onClick'");
    target.shadowLayout = Utils.castView(view, R.id.sl_select_type, "field 'shadowLayout'", ShadowLayout.class);
    slSelectTypeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // p0 is the view that was clicked, the same object stored in shadowLayout.
        target.onClick(p0);
      }
    });
    target.tvClockType = Utils.findRequiredViewAsType(source, R.id.tv_clock_type, "field 'tvClockType'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_back, "method 'onClick'");
    llBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ServicePunchRecordActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llType = null;
    target.rvRecord = null;
    target.shadowLayout = null;
    target.tvClockType = null;

    // Listeners are removed after the fields are cleared; this still works because these two
    // references live in the binding, not in the activity.
    slSelectTypeView.setOnClickListener(null);
    slSelectTypeView = null;
    llBackView.setOnClickListener(null);
    llBackView = null;
  }
}
