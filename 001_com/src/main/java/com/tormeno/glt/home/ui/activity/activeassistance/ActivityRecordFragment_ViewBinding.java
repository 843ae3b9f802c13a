/*
 * Makes one binding only: recyclerView from the id rcv. With no click targets, unbind just nulls
 * that field after its once-only check.
 */
package com.tormeno.glt.home.ui.activity.activeassistance;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tormeno.glt.home.R;

/**
 * Binds ActivityRecordFragment's annotated fields to its views. unbind() clears them and may run
 * only once.
 */
public class ActivityRecordFragment_ViewBinding implements Unbinder {
  private ActivityRecordFragment target;

  @UiThread
  public ActivityRecordFragment_ViewBinding(ActivityRecordFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rcv, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    ActivityRecordFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first makes any later unbind throw at the check above.
    this.target = null;

    target.recyclerView = null;
  }
}
