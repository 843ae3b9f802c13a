/*
 * Binds GymNoticeActivity's views and back-click handler, and clears them again. The one-argument
 * constructor searches the window's decor view. The two-argument constructor looks up each
 * required id in source and stores the back row so its listener can be removed later. It routes
 * clicks on that row through a DebouncingOnClickListener to onViewClicked.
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

public class GymNoticeActivity_ViewBinding implements Unbinder {
  private GymNoticeActivity target;

  private View llGymReservationBackView;

  @UiThread
  public GymNoticeActivity_ViewBinding(GymNoticeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GymNoticeActivity_ViewBinding(GymNoticeActivity target, View source) {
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
    target.tvGymReservationNotice = Utils.findRequiredViewAsType(source, R.id.tv_gym_reservation_notice, "field 'tvGymReservationNotice'", TextView.class);
  }

  @Override
  public void unbind() {
    GymNoticeActivity target = this.target;
    // unbind may run only once: target is nulled first, so a second call throws instead of
    // clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llGymReservationBack = null;
    target.tvGymReservationNotice = null;

    // The listener is removed from the stored view, so the back row's click handler no longer
    // reaches the activity.
    llGymReservationBackView.setOnClickListener(null);
    llGymReservationBackView = null;
  }
}
