/*
 * Binds the fragment's loopView to the view with id loop_view in the inflated layout, and clears
 * it on unbind.
 */
package com.tormeno.glt.home.ui.activity.fastvideo;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tormeno.glt.home.R;
import com.tormeno.glt.home.widget.loopView.LoopView;

public class FastVideoFragment_ViewBinding implements Unbinder {
  private FastVideoFragment target;

  public FastVideoFragment_ViewBinding(FastVideoFragment target, View source) {
    this.target = target;

    target.loopView = Utils.findRequiredViewAsType(source, R.id.loop_view, "field 'loopView'", LoopView.class);
  }

  @Override
  public void unbind() {
    FastVideoFragment target = this.target;
    // Because target is cleared below, calling unbind a second time throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.loopView = null;
  }
}
