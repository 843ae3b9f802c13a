/*
 * Binds a UnionBookBorrowFragment to its layout. The constructor looks up each required view by id
 * in source and assigns it to the fragment's fields. It also gives four views a debounced click
 * listener that forwards to the fragment's onViewClicked. References to those four clickable views
 * are kept here so unbind can detach their listeners. unbind nulls every assigned field; a second
 * call throws IllegalStateException because target is already null.
 */
package com.tormeno.glt.home.ui.activity.UnionSchool.unionbookmanage.bookborrow;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tormeno.glt.home.R;

public class UnionBookBorrowFragment_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; null marks the bindings as released.
   */
  private UnionBookBorrowFragment target;

  private View rlFaceView;

  private View tvQhsView;

  private View ivStopView;

  private View ivStopEwmView;

  public UnionBookBorrowFragment_ViewBinding(final UnionBookBorrowFragment target, View source) {
    this.target = target;

    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvNumber = Utils.findRequiredViewAsType(source, R.id.tv_number, "field 'tvNumber'", TextView.class);
    target.tvBanji = Utils.findRequiredViewAsType(source, R.id.tv_banji, "field 'tvBanji'", TextView.class);
    target.rcv = Utils.findRequiredViewAsType(source, R.id.rcv, "field 'rcv'", RecyclerView.class);
    target.iv_down = Utils.findRequiredView(source, R.id.iv_down, "field 'iv_down'");
    target.llUserInfo = Utils.findRequiredView(source, R.id.ll_userinfo, "field 'llUserInfo'");
    target.rcvLogin = Utils.findRequiredViewAsType(source, R.id.rcv_login, "field 'rcvLogin'", RecyclerView.class);
    View view;
    // rl_face is both a fragment field and a click source, so the one View found here is cast into
    // target.rlFace and also kept in rlFaceView for listener removal.
    view = Utils.findRequiredView(source, R.id.rl_face, "field 'rlFace' and method 'onViewClicked'");
    target.rlFace = Utils.castView(view, R.id.rl_face, "field 'rlFace'", RelativeLayout.class);
    rlFaceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rlEwm = Utils.findRequiredViewAsType(source, R.id.rl_ewm, "field 'rlEwm'", RelativeLayout.class);
    // tv_qhs, iv_stop and iv_stop_ewm have no fragment field; the private reference set next is
    // the only handle unbind has to clear their listeners.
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
    UnionBookBorrowFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvName = null;
    target.tvNumber = null;
    target.tvBanji = null;
    target.rcv = null;
    target.iv_down = null;
    target.llUserInfo = null;
    target.rcvLogin = null;
    target.rlFace = null;
    target.rlEwm = null;

    // Detaching each listener removes the anonymous DebouncingOnClickListener, which captures the
    // fragment, from the view.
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
