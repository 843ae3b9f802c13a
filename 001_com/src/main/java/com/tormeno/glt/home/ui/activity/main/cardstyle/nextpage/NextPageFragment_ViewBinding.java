/*
 * Binds NextPageFragment's rcv field to the R.id.rcv view in source, failing if it is missing.
 * unbind nulls the field, and a second unbind throws IllegalStateException because target is
 * already cleared.
 */
package com.tormeno.glt.home.ui.activity.main.cardstyle.nextpage;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tormeno.glt.home.R;

public class NextPageFragment_ViewBinding implements Unbinder {
  private NextPageFragment target;

  public NextPageFragment_ViewBinding(NextPageFragment target, View source) {
    this.target = target;

    target.rcv = Utils.findRequiredViewAsType(source, R.id.rcv, "field 'rcv'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    NextPageFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rcv = null;
  }
}
