/*
 * Binds BookBorrowFragment's views from an inflated layout. Each required view is found by id and
 * stored in a fragment field. Four views get debounced click listeners that all forward to the
 * fragment's onViewClicked. Those four are kept here so unbind can detach them. unbind then nulls
 * the fragment fields, and calling it a second time throws.
 */
package com.tormeno.glt.home.ui.activity.bookmanager.bookborrow;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tormeno.glt.home.R;

public class BookBorrowFragment_ViewBinding implements Unbinder {
  /**
   * unbind sets this to null, which marks the bindings as cleared.
   */
  private BookBorrowFragment target;

  /**
   * These four fields exist only so unbind can remove the listeners. tvQhs, ivStop and ivStopEwm
   * have no matching field on the fragment.
   */
  private View rlFaceView;

  private View tvQhsView;

  private View ivStopView;

  private View ivStopEwmView;

  public BookBorrowFragment_ViewBinding(final BookBorrowFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing from source, and the quoted text names
    // the field in that error.
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvNumber = Utils.findRequiredViewAsType(source, R.id.tv_number, "field 'tvNumber'", TextView.class);
    target.tvBanji = Utils.findRequiredViewAsType(source, R.id.tv_banji, "field 'tvBanji'", TextView.class);
    target.rcv = Utils.findRequiredViewAsType(source, R.id.rcv, "field 'rcv'", RecyclerView.class);
    target.rcvLogin = Utils.findRequiredViewAsType(source, R.id.rcv_login, "field 'rcvLogin'", RecyclerView.class);
    target.rcvType = Utils.findRequiredViewAsType(source, R.id.rcv_type, "field 'rcvType'", RecyclerView.class);
    target.iv_down = Utils.findRequiredView(source, R.id.iv_down, "field 'iv_down'");
    target.llUserInfo = Utils.findRequiredView(source, R.id.ll_userinfo, "field 'llUserInfo'");
    // rl_face is both a field and a click target, so it is found as a plain View and cast, and it
    // then gets the listener.
    view = Utils.findRequiredView(source, R.id.rl_face, "field 'rlFace' and method 'onViewClicked'");
    target.rlFace = Utils.castView(view, R.id.rl_face, "field 'rlFace'", RelativeLayout.class);
    rlFaceView = view;
    // The debouncing listener drops repeated clicks that arrive in quick succession, so one rapid
    // double tap reaches onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rlEwm = Utils.findRequiredViewAsType(source, R.id.rl_ewm, "field 'rlEwm'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_qhs, "method 'onViewClicked'");
    tvQhsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_stop, "method 'onViewClicked'");
    ivStopView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_stop_ewm, "method 'onViewClicked'");
    ivStopEwmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    BookBorrowFragment target = this.target;
    // Guards against a second unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvName = null;
    target.tvNumber = null;
    target.tvBanji = null;
    target.rcv = null;
    target.rcvLogin = null;
    target.rcvType = null;
    target.iv_down = null;
    target.llUserInfo = null;
    target.rlFace = null;
    target.rlEwm = null;

    // Removing each listener drops the anonymous class's reference to the fragment, so the view no
    // longer holds it.
    rlFaceView.setOnClickListener(null);
    rlFaceView = null;
    tvQhsView.setOnClickListener(null);
    tvQhsView = null;
    ivStopView.setOnClickListener(null);
    ivStopView = null;
    ivStopEwmView.setOnClickListener(null);
    ivStopEwmView = null;
  }
}
