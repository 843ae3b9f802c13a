/*
 * Binds the three RecyclerViews of FloatingCabinetFragment by id from the given root view,
 * throwing if one is missing. unbind clears those fields and drops the fragment reference, so it
 * can run only once per binding.
 */
package com.tormeno.glt.home.ui.activity.floatingcabinet;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tormeno.glt.home.R;

public class FloatingCabinetFragment_ViewBinding implements Unbinder {
  private FloatingCabinetFragment target;

  public FloatingCabinetFragment_ViewBinding(FloatingCabinetFragment target, View source) {
    this.target = target;

    target.rcvPlg = Utils.findRequiredViewAsType(source, R.id.rcv_plg, "field 'rcvPlg'", RecyclerView.class);
    target.rcvCeng = Utils.findRequiredViewAsType(source, R.id.rcv_ceng, "field 'rcvCeng'", RecyclerView.class);
    target.rcvBook = Utils.findRequiredViewAsType(source, R.id.rcv_book, "field 'rcvBook'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    FloatingCabinetFragment target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rcvPlg = null;
    target.rcvCeng = null;
    target.rcvBook = null;
  }
}
