/*
 * Binds the RecyclerView with id rcv from a root view into the activity's rcv field, and clears it
 * on unbind. The one-argument constructor uses the activity window's decor view as that root.
 */
package com.tormeno.glt.home.ui.activity.setting;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tormeno.glt.home.R;

public class SystemAppListActivity_ViewBinding implements Unbinder {
  private SystemAppListActivity target;

  public SystemAppListActivity_ViewBinding(SystemAppListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SystemAppListActivity_ViewBinding(SystemAppListActivity target, View source) {
    this.target = target;

    target.rcv = Utils.findRequiredViewAsType(source, R.id.rcv, "field 'rcv'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    SystemAppListActivity target = this.target;
    // target is set to null before the field is cleared, so a second unbind call throws instead of
    // running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rcv = null;
  }
}
