/*
 * Binds the fragment's annotated view fields and click handler to views in the inflated layout,
 * and undoes this on unbind. The constructor looks up each required view by id and casts it to its
 * field's type. It also gives each of the three header rows a debouncing listener that calls
 * onViewClicked, and keeps those rows in its own fields so unbind can reach them. unbind nulls
 * every bound field and removes the listeners, and a second unbind throws IllegalStateException.
 */
package com.tormeno.glt.home.ui.activity.gymreservation;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tormeno.glt.home.R;
import com.youth.banner.Banner;

public class GymreservationFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a repeated unbind is detected.
   */
  private GymreservationFragment target;

  private View siteIntroductionView;
  private View reservationNoticeView;
  private View myReservationView;

  public GymreservationFragment_ViewBinding(final GymreservationFragment target, View source) {
    this.target = target;

    View view;
    // The required lookups fail with a message naming the field when the id is not found in
    // source.
    target.bannerGymReservation = Utils.findRequiredViewAsType(source, R.id.banner_gym_reservation, "field 'bannerGymReservation'", Banner.class);
    view = Utils.findRequiredView(source, R.id.rl_gym_siteintroduction, "field 'rlGymSiteintroduction' and method 'onViewClicked'");
    target.rlGymSiteintroduction = Utils.castView(view, R.id.rl_gym_siteintroduction, "field 'rlGymSiteintroduction'", RelativeLayout.class);
    siteIntroductionView = view;
    // The debouncing listener filters rapid repeat taps, so a double tap opens at most one screen.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_gym_reservation_notice, "field 'rlGymReservationNotice' and method 'onViewClicked'");
    target.rlGymReservationNotice = Utils.castView(view, R.id.rl_gym_reservation_notice, "field 'rlGymReservationNotice'", RelativeLayout.class);
    reservationNoticeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_gym_my_reservation, "field 'rlGymMyReservation' and method 'onViewClicked'");
    target.rlGymMyReservation = Utils.castView(view, R.id.rl_gym_my_reservation, "field 'rlGymMyReservation'", RelativeLayout.class);
    myReservationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The two lists have no click binding, so only their fields are set.
    target.rcvGymReservation = Utils.findRequiredViewAsType(source, R.id.rcv_gym_reservation, "field 'rcvGymReservation'", RecyclerView.class);
    target.rcvGymReservationSpacename = Utils.findRequiredViewAsType(source, R.id.rcv_gym_reservation_spacename, "field 'rcvGymReservationSpacename'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    GymreservationFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields so that a second call hits the check above.
    this.target = null;

    target.bannerGymReservation = null;
    target.rlGymSiteintroduction = null;
    target.rlGymReservationNotice = null;
    target.rlGymMyReservation = null;
    target.rcvGymReservation = null;
    target.rcvGymReservationSpacename = null;

    // Removing the listeners drops their hold on the fragment, since each one calls back into
    // target.
    siteIntroductionView.setOnClickListener(null);
    siteIntroductionView = null;
    reservationNoticeView.setOnClickListener(null);
    reservationNoticeView = null;
    myReservationView.setOnClickListener(null);
    myReservationView = null;
  }
}
