/*
 * Butter Knife binding for the fragment: it finds the RecyclerView with id rcv in the source view,
 * stores it in the fragment's rcv field, and clears that field on unbind.
 */
package com.tormeno.glt.home.ui.activity.activeassistance;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tormeno.glt.home.R;

public class ActiveContentFragment_ViewBinding implements Unbinder {
  private ActiveContentFragment target;

  public ActiveContentFragment_ViewBinding(ActiveContentFragment target, View source) {
    this.target = target;

    target.rcv = Utils.findRequiredViewAsType(source, R.id.rcv, "field 'rcv'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    ActiveContentFragment target = this.target;
    // Because target is nulled next, a second unbind call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rcv = null;
  }
}
