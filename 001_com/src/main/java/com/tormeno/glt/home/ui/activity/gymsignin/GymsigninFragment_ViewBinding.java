/*
 * Wires GymsigninFragment's name and time texts, its clock-in, clock-out and record buttons, and
 * the volunteer list to views under a given root. The three buttons are kept here as well, so
 * unbind() can detach them. All of their clicks go to one target method. unbind() clears the six
 * fields and the three listeners, and throws if called twice.
 */
package com.tormeno.glt.home.ui.activity.gymsignin;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tormeno.glt.home.R;

public class GymsigninFragment_ViewBinding implements Unbinder {
  private GymsigninFragment target;

  private View btGymSigninClockinView;

  private View btGymSigninClockoutView;

  private View btGymSigninRecordView;

  /**
   * This is the only constructor, because a fragment has no window; the caller passes the root
   * view to search.
   */
  @UiThread
  public GymsigninFragment_ViewBinding(final GymsigninFragment target, View source) {
    this.target = target;

    View view;
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    // The long text is used only in the error thrown when the view is missing or is not a Button.
    view = Utils.findRequiredView(source, R.id.bt_gym_signin_clockin, "field 'btGymSigninClockin' and method 'onViewClicked'");
    target.btGymSigninClockin = Utils.castView(view, R.id.bt_gym_signin_clockin, "field 'btGymSigninClockin'", Button.class);
    btGymSigninClockinView = view;
    // DebouncingOnClickListener drops further clicks until the main thread has run its re-enable
    // step, so a fast double tap on a clock button calls onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The same method handles all three buttons, so it must branch on the view it receives.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_gym_signin_clockout, "field 'btGymSigninClockout' and method 'onViewClicked'");
    target.btGymSigninClockout = Utils.castView(view, R.id.bt_gym_signin_clockout, "field 'btGymSigninClockout'", Button.class);
    btGymSigninClockoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_gym_signin_record, "field 'btGymSigninRecord' and method 'onViewClicked'");
    target.btGymSigninRecord = Utils.castView(view, R.id.bt_gym_signin_record, "field 'btGymSigninRecord'", Button.class);
    btGymSigninRecordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // These two views have no click, so they are looked up and typed only.
    target.gymSigninVolunteerRcv = Utils.findRequiredViewAsType(source, R.id.gym_signin_volunteer_rcv, "field 'gymSigninVolunteerRcv'", RecyclerView.class);
    target.tvGymSigninTime = Utils.findRequiredViewAsType(source, R.id.tv_gym_signin_time, "field 'tvGymSigninTime'", TextView.class);
  }

  @Override
  public void unbind() {
    GymsigninFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first makes any second call fail at the check above.
    this.target = null;

    target.tvName = null;
    target.btGymSigninClockin = null;
    target.btGymSigninClockout = null;
    target.btGymSigninRecord = null;
    target.gymSigninVolunteerRcv = null;
    target.tvGymSigninTime = null;

    // The listeners capture target, so removing them keeps the views from holding the fragment
    // after unbind.
    btGymSigninClockinView.setOnClickListener(null);
    btGymSigninClockinView = null;
    btGymSigninClockoutView.setOnClickListener(null);
    btGymSigninClockoutView = null;
    btGymSigninRecordView.setOnClickListener(null);
    btGymSigninRecordView = null;
  }
}
