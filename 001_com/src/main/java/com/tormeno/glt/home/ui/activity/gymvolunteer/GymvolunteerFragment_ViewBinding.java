/*
 * Binds the fragment's two RecyclerViews by id from the inflated view and clears them again in
 * unbind.
 */
package com.tormeno.glt.home.ui.activity.gymvolunteer;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tormeno.glt.home.R;

public class GymvolunteerFragment_ViewBinding implements Unbinder {

  private GymvolunteerFragment target;

  public GymvolunteerFragment_ViewBinding(GymvolunteerFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType fails when the id is absent from the layout, naming the field in its
    // message.
    target.rcvGymVolunteer = Utils.findRequiredViewAsType(source, R.id.rcv_gym_volunteer, "field 'rcvGymVolunteer'", RecyclerView.class);
    target.rcvGymVolunteerSpace = Utils.findRequiredViewAsType(source, R.id.rcv_gym_volunteer_space, "field 'rcvGymVolunteerSpace'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    GymvolunteerFragment target = this.target;
    // A second unbind call finds target already null and throws, so each binding is released once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rcvGymVolunteer = null;
    target.rcvGymVolunteerSpace = null;
  }
}
