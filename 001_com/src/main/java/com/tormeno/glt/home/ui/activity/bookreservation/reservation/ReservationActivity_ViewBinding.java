/*
 * Stores the rcv_book and rcv_address RecyclerViews on ReservationActivity's fields and routes
 * debounced clicks on bt_ok and iv_back to its onViewClicked. unbind reverses all of this and may
 * run only once.
 */
package com.tormeno.glt.home.ui.activity.bookreservation.reservation;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tormeno.glt.home.R;

public class ReservationActivity_ViewBinding implements Unbinder {
  private ReservationActivity target;

  private View btOkView;

  private View ivBackView;

  @UiThread
  public ReservationActivity_ViewBinding(ReservationActivity target) {
    // This form searches the window's decor view, so it only works after the activity's content
    // view is set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ReservationActivity_ViewBinding(final ReservationActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws, naming the quoted field, if the id is missing or the view is
    // not a RecyclerView.
    target.rcvBook = Utils.findRequiredViewAsType(source, R.id.rcv_book, "field 'rcvBook'", RecyclerView.class);
    target.rcvAddress = Utils.findRequiredViewAsType(source, R.id.rcv_address, "field 'rcvAddress'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.bt_ok, "method 'onViewClicked'");
    btOkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ReservationActivity target = this.target;
    // A second call finds target null and throws, since the first call already cleared everything.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the activity's fields means they no longer hold the bound views once unbind has run.
    target.rcvBook = null;
    target.rcvAddress = null;

    btOkView.setOnClickListener(null);
    btOkView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;
  }
}
