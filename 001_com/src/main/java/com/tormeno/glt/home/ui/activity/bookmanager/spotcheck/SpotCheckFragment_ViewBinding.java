/*
 * Binds SpotCheckFragment's views in the ButterKnife style. The constructor looks up each view in
 * the source layout, stores the typed views in the fragment's fields and attaches debouncing click
 * listeners that all call onViewClicked. unbind reverses this by nulling the fields and removing
 * each listener. It may run only once per binding.
 */
package com.tormeno.glt.home.ui.activity.bookmanager.spotcheck;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tormeno.glt.home.R;

public class SpotCheckFragment_ViewBinding implements Unbinder {
  private SpotCheckFragment target;

  /**
   * Clicked views are kept here so unbind can remove their listeners, including the ones with no
   * field on the fragment.
   */
  private View btnStartView;
  private View btnSyncView;
  private View ivScanView;
  private View tvBranchView;
  private View ivBackView;
  private View btnDelView;
  private View btnClearView;

  public SpotCheckFragment_ViewBinding(final SpotCheckFragment target, View source) {
    this.target = target;

    View view;
    target.etNumber = Utils.findRequiredViewAsType(source, R.id.et_number, "field 'etNumber'", EditText.class);
    // findRequiredView throws if the id is missing from the layout, so every bound view must exist
    // in the inflated layout.
    view = Utils.findRequiredView(source, R.id.btn_start, "field 'btnStart' and method 'onViewClicked'");
    target.btnStart = Utils.castView(view, R.id.btn_start, "field 'btnStart'", TextView.class);
    btnStartView = view;
    // The debouncing listener drops clicks that follow too soon after another click, which keeps
    // quick taps from running onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_sync, "field 'btnSync' and method 'onViewClicked'");
    target.btnSync = Utils.castView(view, R.id.bt_sync, "field 'btnSync'", TextView.class);
    btnSyncView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_scan, "field 'ivScan' and method 'onViewClicked'");
    target.ivScan = Utils.castView(view, R.id.iv_scan, "field 'ivScan'", ImageView.class);
    ivScanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rcv = Utils.findRequiredViewAsType(source, R.id.rcv, "field 'rcv'", RecyclerView.class);
    target.rcvLocation = Utils.findRequiredViewAsType(source, R.id.rcv_location, "field 'rcvLocation'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_branch, "field 'tv_branch' and method 'onViewClicked'");
    target.tv_branch = Utils.castView(view, R.id.tv_branch, "field 'tv_branch'", TextView.class);
    tvBranchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The back, delete and clear views get only a click listener and are not stored on the
    // fragment.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_del, "method 'onViewClicked'");
    btnDelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_clear, "method 'onViewClicked'");
    btnClearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SpotCheckFragment target = this.target;
    // A second unbind throws because target was cleared the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etNumber = null;
    target.btnStart = null;
    target.btnSync = null;
    target.ivScan = null;
    target.rcv = null;
    target.rcvLocation = null;
    target.tv_branch = null;

    // Removing the listeners stops their callbacks from reaching the fragment after unbind.
    btnStartView.setOnClickListener(null);
    btnStartView = null;
    btnSyncView.setOnClickListener(null);
    btnSyncView = null;
    ivScanView.setOnClickListener(null);
    ivScanView = null;
    tvBranchView.setOnClickListener(null);
    tvBranchView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    btnDelView.setOnClickListener(null);
    btnDelView = null;
    btnClearView.setOnClickListener(null);
    btnClearView = null;
  }
}
