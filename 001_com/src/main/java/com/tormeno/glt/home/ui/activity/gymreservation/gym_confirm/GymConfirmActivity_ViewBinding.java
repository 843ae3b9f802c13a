/*
 * Connects GymConfirmActivity's annotated fields and click handler to views found under a given
 * root view, and unbind undoes that. The constructor looks up seven required views and wires three
 * clickable views to onViewClicked, keeping those three so that unbind can clear their listeners.
 */
package com.tormeno.glt.home.ui.activity.gymreservation.gym_confirm;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tormeno.glt.home.R;

public class GymConfirmActivity_ViewBinding implements Unbinder {
  private GymConfirmActivity target;

  private View view7f0a0326;

  private View view7f0a00c4;

  private View view7f0a00c3;

  public GymConfirmActivity_ViewBinding(GymConfirmActivity target) {
    // Uses the window's decor view as root, so the activity's content must be set before binding.
    this(target, target.getWindow().getDecorView());
  }

  public GymConfirmActivity_ViewBinding(final GymConfirmActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing or the view has another type; the quoted text names
    // the field in that error.
    target.tvGymReservationInQiu = Utils.findRequiredViewAsType(source, R.id.tv_gym_reservation_in_qiu, "field 'tvGymReservationInQiu'", TextView.class);
    target.rcvGymReservationInRiqi = Utils.findRequiredViewAsType(source, R.id.rcv_gym_reservation_in_riqi, "field 'rcvGymReservationInRiqi'", RecyclerView.class);
    target.rcvGymReservationInShijianduan = Utils.findRequiredViewAsType(source, R.id.rcv_gym_reservation_in_shijianduan, "field 'rcvGymReservationInShijianduan'", RecyclerView.class);
    target.tvGymReservationInAllcount = Utils.findRequiredViewAsType(source, R.id.tv_gym_reservation_in_Allcount, "field 'tvGymReservationInAllcount'", TextView.class);
    target.tvGymReservationCancount = Utils.findRequiredViewAsType(source, R.id.tv_gym_reservation_cancount, "field 'tvGymReservationCancount'", TextView.class);
    target.llSeatSelect = Utils.findRequiredViewAsType(source, R.id.ll_seat_select, "field 'llSeatSelect'", RelativeLayout.class);
    target.rcvSeat = Utils.findRequiredViewAsType(source, R.id.rcv_seat, "field 'rcvSeat'", RecyclerView.class);
    // All three clickable views share onViewClicked, which tells them apart by view id; the
    // debouncing listener ignores further clicks that come in quick succession.
    view = Utils.findRequiredView(source, R.id.ll_gym_reservation_back, "method 'onViewClicked'");
    view7f0a0326 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_gym_reservation_my, "method 'onViewClicked'");
    view7f0a00c4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_gym_reservation_confirm, "method 'onViewClicked'");
    view7f0a00c3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    GymConfirmActivity target = this.target;
    // A second unbind throws, because the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvGymReservationInQiu = null;
    target.rcvGymReservationInRiqi = null;
    target.rcvGymReservationInShijianduan = null;
    target.tvGymReservationInAllcount = null;
    target.tvGymReservationCancount = null;
    target.llSeatSelect = null;
    target.rcvSeat = null;

    // Listeners are removed so that the views no longer point back to the activity after
    // unbinding.
    view7f0a0326.setOnClickListener(null);
    view7f0a0326 = null;
    view7f0a00c4.setOnClickListener(null);
    view7f0a00c4 = null;
    view7f0a00c3.setOnClickListener(null);
    view7f0a00c3 = null;
  }
}
