/*
 * Wires GymmyActivity's three filter buttons, its back row and its reservation list to views in
 * the activity's window. Each clickable view is stored both in the target's field and in a private
 * field here, so unbind() can still reach it after clearing the target. All four clicks go to one
 * target method. unbind() nulls the six references, detaches the four listeners, and throws if it
 * runs again.
 */
package com.tormeno.glt.home.ui.activity.gymreservation.gymmy;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tormeno.glt.home.R;

public class GymmyActivity_ViewBinding implements Unbinder {
  private GymmyActivity target;

  private View btGymReservationMyQuanbuView;

  private View btGymReservationMyYiyuyueView;

  private View btGymReservationMyYijieshuView;

  private View llGymReservationBackView;

  @UiThread
  public GymmyActivity_ViewBinding(GymmyActivity target) {
    // The decor view is the window's root, so lookups reach every view in the activity.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GymmyActivity_ViewBinding(final GymmyActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent, and castView then throws if the view is not a
    // Button. The long text is used only in those error messages.
    view = Utils.findRequiredView(source, R.id.bt_gym_reservation_my_quanbu, "field 'btGymReservationMyQuanbu' and method 'onViewClicked'");
    target.btGymReservationMyQuanbu = Utils.castView(view, R.id.bt_gym_reservation_my_quanbu, "field 'btGymReservationMyQuanbu'", Button.class);
    btGymReservationMyQuanbuView = view;
    // Every click goes to the same onViewClicked(p0), so the target tells the four views apart by
    // the view passed in.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_gym_reservation_my_yiyuyue, "field 'btGymReservationMyYiyuyue' and method 'onViewClicked'");
    target.btGymReservationMyYiyuyue = Utils.castView(view, R.id.bt_gym_reservation_my_yiyuyue, "field 'btGymReservationMyYiyuyue'", Button.class);
    btGymReservationMyYiyuyueView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_gym_reservation_my_yijieshu, "field 'btGymReservationMyYijieshu' and method 'onViewClicked'");
    target.btGymReservationMyYijieshu = Utils.castView(view, R.id.bt_gym_reservation_my_yijieshu, "field 'btGymReservationMyYijieshu'", Button.class);
    btGymReservationMyYijieshuView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_gym_reservation_back, "field 'llGymReservationBack' and method 'onViewClicked'");
    // The back row is cast to LinearLayout, not Button, so the layout must keep that class for
    // this cast to pass.
    target.llGymReservationBack = Utils.castView(view, R.id.ll_gym_reservation_back, "field 'llGymReservationBack'", LinearLayout.class);
    llGymReservationBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The list takes no click, so it is only looked up and typed, and no view is kept for it.
    target.rcvGymMy = Utils.findRequiredViewAsType(source, R.id.rcv_gym_my, "field 'rcvGymMy'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    GymmyActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before anything else makes a second unbind() throw at the check above
    // instead of touching the views twice.
    this.target = null;

    target.btGymReservationMyQuanbu = null;
    target.btGymReservationMyYiyuyue = null;
    target.btGymReservationMyYijieshu = null;
    target.llGymReservationBack = null;
    target.rcvGymMy = null;

    // Listeners are removed through the saved views because the target's fields are already null.
    // Each anonymous listener captures target, so leaving it set would keep the activity reachable
    // from the view.
    btGymReservationMyQuanbuView.setOnClickListener(null);
    btGymReservationMyQuanbuView = null;
    btGymReservationMyYiyuyueView.setOnClickListener(null);
    btGymReservationMyYiyuyueView = null;
    btGymReservationMyYijieshuView.setOnClickListener(null);
    btGymReservationMyYijieshuView = null;
    llGymReservationBackView.setOnClickListener(null);
    llGymReservationBackView = null;
  }
}
