/*
 * Binds AdminListActivity's rcv field to the R.id.rcv view and clears it again on unbind. The
 * one-argument constructor searches from the window's decor view.
 */
package com.tormeno.glt.home.ui.activity.setting;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tormeno.glt.home.R;

public class AdminListActivity_ViewBinding implements Unbinder {
  private AdminListActivity target;

  public AdminListActivity_ViewBinding(AdminListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AdminListActivity_ViewBinding(AdminListActivity target, View source) {
    this.target = target;

    // Throws if the id is absent or the view is not a RecyclerView, so a layout mismatch fails at
    // bind time.
    target.rcv = Utils.findRequiredViewAsType(source, R.id.rcv, "field 'rcv'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    AdminListActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rcv = null;
  }
}
