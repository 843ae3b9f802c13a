/*
 * Binds an EventDetailsFragment's view fields to views found by id in a root view, and routes
 * clicks on the btBm button to the fragment's onViewClicked. The constructor does every lookup at
 * once. unbind reverses this by nulling each field and detaching the click listener, and it may be
 * called only once per binding.
 */
package com.tormeno.glt.home.ui.activity.readingactivities.eventdetails;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tormeno.glt.home.R;

public class EventDetailsFragment_ViewBinding implements Unbinder {
  private EventDetailsFragment target;

  /**
   * Holds the clicked button so that unbind can remove its listener. The name is used as it
   * stands.
   */
  private View view7f0a00a6;

  public EventDetailsFragment_ViewBinding(final EventDetailsFragment target, View source) {
    this.target = target;

    // Each required lookup throws if the id is missing from the layout or the view has a different
    // type. A layout change therefore fails here at bind time, not later as a null field.
    target.ivBook = Utils.findRequiredViewAsType(source, R.id.iv_book, "field 'ivBook'", ImageView.class);
    target.tvState = Utils.findRequiredViewAsType(source, R.id.tv_state, "field 'tvState'", TextView.class);
    target.tvDizhi = Utils.findRequiredViewAsType(source, R.id.tv_dizhi, "field 'tvDizhi'", TextView.class);
    target.tvHdsj = Utils.findRequiredViewAsType(source, R.id.tv_hdsj, "field 'tvHdsj'", TextView.class);
    target.tvBmsj = Utils.findRequiredViewAsType(source, R.id.tv_bmsj, "field 'tvBmsj'", TextView.class);
    target.tvZzz = Utils.findRequiredViewAsType(source, R.id.tv_zzz, "field 'tvZzz'", TextView.class);
    target.rcvPicVideo = Utils.findRequiredViewAsType(source, R.id.rcv_pic_video, "field 'rcvPicVideo'", RecyclerView.class);
    target.llPicVideo = Utils.findRequiredViewAsType(source, R.id.ll_pic_video, "field 'llPicVideo'", LinearLayout.class);
    target.rcvFujian = Utils.findRequiredViewAsType(source, R.id.rcv_fujian, "field 'rcvFujian'", RecyclerView.class);
    target.llFujian = Utils.findRequiredViewAsType(source, R.id.ll_fujian, "field 'llFujian'", LinearLayout.class);
    View view;
    // The button is looked up once and used three ways: it is cast into btBm, kept for unbind, and
    // given the click listener.
    view = Utils.findRequiredView(source, R.id.bt_bm, "field 'btBm' and method 'onViewClicked'");
    target.btBm = Utils.castView(view, R.id.bt_bm, "field 'btBm'", Button.class);
    view7f0a00a6 = view;
    // The debouncing listener suppresses rapid repeated clicks, so a quick double tap does not
    // call onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.llBm = Utils.findRequiredViewAsType(source, R.id.ll_bm, "field 'llBm'", LinearLayout.class);
    target.tvHdnr = Utils.findRequiredViewAsType(source, R.id.tv_hdnr, "field 'tvHdnr'", TextView.class);
  }

  @Override
  public void unbind() {
    EventDetailsFragment target = this.target;
    // Clearing target first makes a second unbind throw, instead of touching a fragment whose
    // views are already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBook = null;
    target.tvState = null;
    target.tvDizhi = null;
    target.tvHdsj = null;
    target.tvBmsj = null;
    target.tvZzz = null;
    target.rcvPicVideo = null;
    target.llPicVideo = null;
    target.rcvFujian = null;
    target.llFujian = null;
    target.btBm = null;
    target.llBm = null;
    target.tvHdnr = null;

    // Removing the listener drops the view's reference to the anonymous class, which holds the
    // fragment through target.
    view7f0a00a6.setOnClickListener(null);
    view7f0a00a6 = null;
  }
}
