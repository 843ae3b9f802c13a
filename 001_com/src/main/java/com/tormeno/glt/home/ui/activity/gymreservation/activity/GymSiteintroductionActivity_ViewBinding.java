/*
 * Binds GymSiteintroductionActivity's back row, Banner and introduction TextView, and unbinds
 * them. The one-argument constructor uses the window's decor view as the search root. Each id is
 * looked up as required, so a layout lacking one fails during binding. The back row is kept in its
 * own field so unbind can detach the DebouncingOnClickListener that calls onViewClicked.
 */
package com.tormeno.glt.home.ui.activity.gymreservation.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tormeno.glt.home.R;
import com.youth.banner.Banner;

public class GymSiteintroductionActivity_ViewBinding implements Unbinder {
  private GymSiteintroductionActivity target;

  private View llGymReservationBackView;

  @UiThread
  public GymSiteintroductionActivity_ViewBinding(GymSiteintroductionActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GymSiteintroductionActivity_ViewBinding(GymSiteintroductionActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.ll_gym_reservation_back, "field 'llGymReservationBack' and method 'onViewClicked'");
    target.llGymReservationBack = Utils.castView(view, R.id.ll_gym_reservation_back, "field 'llGymReservationBack'", LinearLayout.class);
    llGymReservationBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.bannerGymReservationSite = Utils.findRequiredViewAsType(source, R.id.banner_gym_reservation_site, "field 'bannerGymReservationSite'", Banner.class);
    target.tvGymReservationIntroduction = Utils.findRequiredViewAsType(source, R.id.tv_gym_reservation_introduction, "field 'tvGymReservationIntroduction'", TextView.class);
  }

  @Override
  public void unbind() {
    GymSiteintroductionActivity target = this.target;
    // Because target is nulled before the fields are cleared, any second unbind call throws
    // IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llGymReservationBack = null;
    // Clearing the Banner and text view references releases them from the activity once bindings
    // end.
    target.bannerGymReservationSite = null;
    target.tvGymReservationIntroduction = null;

    // The click listener is detached from the stored back row so the view no longer calls into the
    // activity.
    llGymReservationBackView.setOnClickListener(null);
    llGymReservationBackView = null;
  }
}
