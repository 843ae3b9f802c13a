/*
 * Stores the activity's RecyclerView in its rcv field, routes clicks on the back view to
 * onViewClicked() and undoes both on unbind(). The back view is kept only by this binding, since
 * the activity has no field for it, and that kept reference is how unbind() reaches it to remove
 * the listener.
 */
package com.tormeno.glt.home.ui.activity.seatreservation.myseatreserve;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tormeno.glt.home.R;

public class MySeatReserveActivity_ViewBinding implements Unbinder {
  private MySeatReserveActivity target;

  private View ivBackView;

  @UiThread
  public MySeatReserveActivity_ViewBinding(MySeatReserveActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MySeatReserveActivity_ViewBinding(final MySeatReserveActivity target, View source) {
    this.target = target;

    View view;
    target.rcv = Utils.findRequiredViewAsType(source, R.id.rcv, "field 'rcv'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is not passed on, so onViewClicked() cannot tell click sources apart.
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    MySeatReserveActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rcv = null;

    // Removing the listener drops the anonymous class that captured the activity, so the view no
    // longer keeps the activity reachable.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
  }
}
