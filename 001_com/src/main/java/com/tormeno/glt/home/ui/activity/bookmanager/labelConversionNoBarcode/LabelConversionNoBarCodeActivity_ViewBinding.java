/*
 * Binds sixteen view fields and seven click targets of the label conversion screen to
 * LabelConversionNoBarCodeActivity. All seven clicks land in one onViewClicked(View), which must
 * switch on the view it receives. tv_branch, btn_start and iv_scan are click targets and also
 * fields; btn_conversion, btn_clear, btn_del and iv_back are click targets only. Binding stops at
 * the first missing id or wrong view class with IllegalStateException, and fields assigned before
 * that stay set. unbind() clears every field, then removes each listener, and throws if it is
 * called twice.
 */
package com.tormeno.glt.home.ui.activity.bookmanager.labelConversionNoBarcode;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tormeno.glt.home.R;

public class LabelConversionNoBarCodeActivity_ViewBinding implements Unbinder {
  private LabelConversionNoBarCodeActivity target;

  /**
   * One View for each click target, held so that unbind() can detach listeners even for buttons
   * that have no field on the activity.
   */
  private View tvBranchView;

  private View btnStartView;

  private View ivScanView;

  private View btnConversionView;

  private View btnClearView;

  private View btnDelView;

  private View ivBackView;

  @UiThread
  public LabelConversionNoBarCodeActivity_ViewBinding(LabelConversionNoBarCodeActivity target) {
    // Searches from the window's decor view, so it finds the ids only after the activity's layout
    // has been set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LabelConversionNoBarCodeActivity_ViewBinding(final LabelConversionNoBarCodeActivity target, View source) {
    this.target = target;

    View view;
    // Field names mix camelCase and underscores; each string argument names the field in the
    // exception text when the lookup fails.
    target.etBarCode = Utils.findRequiredViewAsType(source, R.id.et_barcode, "field 'etBarCode'", EditText.class);
    target.tvRfidMsg = Utils.findRequiredViewAsType(source, R.id.tv_rfid_msg, "field 'tvRfidMsg'", TextView.class);
    target.tvRfid = Utils.findRequiredViewAsType(source, R.id.tv_rfid, "field 'tvRfid'", TextView.class);
    target.tv_user = Utils.findRequiredViewAsType(source, R.id.tv_user, "field 'tv_user'", TextView.class);
    // tv_branch is both a field and a click target, so one lookup feeds the cast below and also
    // the listener.
    view = Utils.findRequiredView(source, R.id.tv_branch, "field 'tv_branch' and method 'onViewClicked'");
    target.tv_branch = Utils.castView(view, R.id.tv_branch, "field 'tv_branch'", TextView.class);
    tvBranchView = view;
    // Each target gets its own DebouncingOnClickListener, but Butterknife's debounce flag is
    // static. A tap on one bound view therefore briefly blocks taps on the others.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_start, "field 'btnStart' and method 'onViewClicked'");
    // Cast to TextView rather than Button; a Button in the layout still passes, because Button
    // extends TextView.
    target.btnStart = Utils.castView(view, R.id.btn_start, "field 'btnStart'", TextView.class);
    btnStartView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.etNumber = Utils.findRequiredViewAsType(source, R.id.et_number, "field 'etNumber'", EditText.class);
    target.rcv = Utils.findRequiredViewAsType(source, R.id.rcv, "field 'rcv'", RecyclerView.class);
    // rcv and rcvLocation are two separate RecyclerViews with their own ids.
    target.rcvLocation = Utils.findRequiredViewAsType(source, R.id.rcv_location, "field 'rcvLocation'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.iv_scan, "field 'ivScan' and method 'onViewClicked'");
    target.ivScan = Utils.castView(view, R.id.iv_scan, "field 'ivScan'", ImageView.class);
    ivScanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tv_count = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'tv_count'", TextView.class);
    target.tv_afi_code = Utils.findRequiredViewAsType(source, R.id.tv_afi_code, "field 'tv_afi_code'", TextView.class);
    target.iv_afi_change_state = Utils.findRequiredViewAsType(source, R.id.iv_afi_change_state, "field 'iv_afi_change_state'", ImageView.class);
    target.iv_bqzh_state = Utils.findRequiredViewAsType(source, R.id.iv_bqzh_state, "field 'iv_bqzh_state'", ImageView.class);
    target.iv_tsdw_state = Utils.findRequiredViewAsType(source, R.id.iv_tsdw_state, "field 'iv_tsdw_state'", ImageView.class);
    // Bound as a plain RadioGroup; no checked-change listener is set here, only the click bindings
    // below.
    target.rgType = Utils.findRequiredViewAsType(source, R.id.rg_type, "field 'rgType'", RadioGroup.class);
    // From here on the click targets have no fields, so the lookups use findRequiredView alone and
    // keep the view only in this binding.
    view = Utils.findRequiredView(source, R.id.btn_conversion, "method 'onViewClicked'");
    btnConversionView = view;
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
    view = Utils.findRequiredView(source, R.id.btn_del, "method 'onViewClicked'");
    btnDelView = view;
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
    LabelConversionNoBarCodeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first makes a second call throw before it touches any field or listener.
    this.target = null;

    target.etBarCode = null;
    target.tvRfidMsg = null;
    target.tvRfid = null;
    target.tv_user = null;
    target.tv_branch = null;
    target.btnStart = null;
    target.etNumber = null;
    target.rcv = null;
    target.rcvLocation = null;
    target.ivScan = null;
    target.tv_count = null;
    target.tv_afi_code = null;
    target.iv_afi_change_state = null;
    target.iv_bqzh_state = null;
    target.iv_tsdw_state = null;
    target.rgType = null;

    // Each listener is removed because its anonymous class holds the captured target, which would
    // otherwise stay reachable from the view.
    tvBranchView.setOnClickListener(null);
    tvBranchView = null;
    btnStartView.setOnClickListener(null);
    btnStartView = null;
    ivScanView.setOnClickListener(null);
    ivScanView = null;
    btnConversionView.setOnClickListener(null);
    btnConversionView = null;
    btnClearView.setOnClickListener(null);
    btnClearView = null;
    btnDelView.setOnClickListener(null);
    btnDelView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;
  }
}
