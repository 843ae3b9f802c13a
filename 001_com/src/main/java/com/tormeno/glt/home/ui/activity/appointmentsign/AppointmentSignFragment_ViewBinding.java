/*
 * Connects AppointmentSignFragment to its inflated views: the constructor looks up each view,
 * stores it in the fragment's field and routes both clickable views to onViewClicked, and unbind
 * reverses all of it. Each lookup is a required one, so the layout has to contain every id used
 * here.
 */
package com.tormeno.glt.home.ui.activity.appointmentsign;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tormeno.glt.home.R;

public class AppointmentSignFragment_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; null marks the bindings as already released.
   */
  private AppointmentSignFragment target;

  /**
   * Kept so unbind can detach the click listener after the fragment's field is cleared.
   */
  private View btnCenterView;

  private View llBackView;

  public AppointmentSignFragment_ViewBinding(final AppointmentSignFragment target,
      View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.btn_center, "field 'btnCenter' and method 'onViewClicked'");
    target.btnCenter = Utils.castView(view, R.id.btn_center, "field 'btnCenter'", TextView.class);
    btnCenterView = view;
    // The debouncing listener drops further clicks until the first has been handled, so a double
    // tap does not start two logins.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvTimeType = Utils.findRequiredViewAsType(source, R.id.tv_time_type, "field 'tvTimeType'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvNumber1Type = Utils.findRequiredViewAsType(source, R.id.tv_number_1_type, "field 'tvNumber1Type'", TextView.class);
    target.tvNumber1 = Utils.findRequiredViewAsType(source, R.id.tv_number_1, "field 'tvNumber1'", TextView.class);
    target.tvNumber2Type = Utils.findRequiredViewAsType(source, R.id.tv_number_2_type, "field 'tvNumber2Type'", TextView.class);
    target.tvNumber2 = Utils.findRequiredViewAsType(source, R.id.tv_number_2, "field 'tvNumber2'", TextView.class);
    // The back area gets only a click binding and no field in the fragment.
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
    AppointmentSignFragment target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnCenter = null;
    target.tvTimeType = null;
    target.tvTime = null;
    target.tvNumber1Type = null;
    target.tvNumber1 = null;
    target.tvNumber2Type = null;
    target.tvNumber2 = null;

    // Removing the listeners drops their references to the fragment.
    btnCenterView.setOnClickListener(null);
    btnCenterView = null;
    llBackView.setOnClickListener(null);
    llBackView = null;
  }
}
