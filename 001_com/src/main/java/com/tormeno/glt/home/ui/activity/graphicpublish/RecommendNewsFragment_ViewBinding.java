/*
 * Binds RecommendNewsFragment's rcv field to the RecyclerView with id rcv inside the given root
 * view, and unbind clears that field again.
 */
package com.tormeno.glt.home.ui.activity.graphicpublish;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tormeno.glt.home.R;

public class RecommendNewsFragment_ViewBinding implements Unbinder {
  private RecommendNewsFragment target;

  public RecommendNewsFragment_ViewBinding(RecommendNewsFragment target, View source) {
    this.target = target;

    target.rcv = Utils.findRequiredViewAsType(source, R.id.rcv, "field 'rcv'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    RecommendNewsFragment target = this.target;
    // A second unbind fails here because the first one set target to null; the local copy lets the
    // field be cleared after that.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rcv = null;
  }
}
