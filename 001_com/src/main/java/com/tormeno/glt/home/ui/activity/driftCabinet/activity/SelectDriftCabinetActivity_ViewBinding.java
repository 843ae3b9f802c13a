/*
 * Stores the cabinet-selection screen's time label and cabinet list into the activity. There are
 * no click handlers, so unbind has only fields to clear.
 */
package com.tormeno.glt.home.ui.activity.driftCabinet.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tormeno.glt.home.R;

/**
 * Binds SelectDriftCabinetActivity's annotated fields to its views. unbind() clears them and may
 * run only once.
 */
public class SelectDriftCabinetActivity_ViewBinding implements Unbinder {
  private SelectDriftCabinetActivity target;

  @UiThread
  public SelectDriftCabinetActivity_ViewBinding(SelectDriftCabinetActivity target) {
    // The decor view covers the whole window, so the layout must already be set or the lookups
    // throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SelectDriftCabinetActivity_ViewBinding(SelectDriftCabinetActivity target, View source) {
    this.target = target;

    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.rcvCabinet = Utils.findRequiredViewAsType(source, R.id.rcv_cabinet, "field 'rcvCabinet'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    SelectDriftCabinetActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first makes any second unbind fail at the check above.
    this.target = null;

    target.tvTime = null;
    target.rcvCabinet = null;
  }
}
