/*
 * Wires GraphicPublishFragment's two lists and its back-text click to views found under a given
 * root. Each lookup throws if the id is missing or if the view is not a RecyclerView. unbind()
 * nulls the fields, detaches the listener and drops the saved view.
 */
package com.tormeno.glt.home.ui.activity.graphicpublish;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tormeno.glt.home.R;

/**
 * Binds GraphicPublishFragment's annotated fields and clicks to its views. unbind() clears them and
 * may run only once.
 */
public class GraphicPublishFragment_ViewBinding implements Unbinder {
  private GraphicPublishFragment target;

  private View tvBackView;

  /**
   * There is only this constructor: a fragment has no window of its own, so the caller passes the
   * root view to search.
   */
  @UiThread
  public GraphicPublishFragment_ViewBinding(final GraphicPublishFragment target, View source) {
    this.target = target;

    View view;
    target.rcvType = Utils.findRequiredViewAsType(source, R.id.rcv_type, "field 'rcvType'", RecyclerView.class);
    target.rcv = Utils.findRequiredViewAsType(source, R.id.rcv, "field 'rcv'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_back, "method 'onViewClicked'");
    tvBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is not passed on, because the target's method takes no argument.
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    GraphicPublishFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rcvType = null;
    target.rcv = null;

    // Detaching the listener matters because it captures target, which would otherwise stay
    // reachable through the view.
    tvBackView.setOnClickListener(null);
    tvBackView = null;
  }
}
