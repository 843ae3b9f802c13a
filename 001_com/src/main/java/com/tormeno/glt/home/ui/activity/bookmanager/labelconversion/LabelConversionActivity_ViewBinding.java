/*
 * Binds eighteen view fields and seven click targets to LabelConversionActivity. Every click goes
 * to one onViewClicked(View), which tells the buttons apart by the view it receives. It binds the
 * same views as the no-barcode screen's binding plus ll_tmxr and iv_tmxr_state, in a different
 * order. The order matters only for which fields are already set when a lookup throws
 * IllegalStateException. unbind() clears all eighteen fields, then detaches the seven listeners,
 * and throws if it is called twice.
 */
package com.tormeno.glt.home.ui.activity.bookmanager.labelconversion;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tormeno.glt.home.R;

public class LabelConversionActivity_ViewBinding implements Unbinder {
  private LabelConversionActivity target;

  /**
   * Plain views for the seven click targets; four of them (btn_clear, btn_del, btn_conversion and
   * iv_back) are held only here.
   */
  private View btnStartView;

  private View tvBranchView;

  private View ivScanView;

  private View btnClearView;

  private View btnDelView;

  private View btnConversionView;

  private View ivBackView;

  @UiThread
  public LabelConversionActivity_ViewBinding(LabelConversionActivity target) {
    // Uses the decor view as the root, so ids anywhere in the window's content are found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LabelConversionActivity_ViewBinding(final LabelConversionActivity target, View source) {
    this.target = target;

    View view;
    // etNumber is bound first; if a later lookup throws, the fields already assigned stay set on
    // the activity.
    target.etNumber = Utils.findRequiredViewAsType(source, R.id.et_number, "field 'etNumber'", EditText.class);
    // btn_start is looked up once: the cast fills the field and the same view gets the listener,
    // so both always refer to one view.
    view = Utils.findRequiredView(source, R.id.btn_start, "field 'btnStart' and method 'onViewClicked'");
    target.btnStart = Utils.castView(view, R.id.btn_start, "field 'btnStart'", TextView.class);
    btnStartView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // tv_branch is a TextView and is also clickable; its clicks reach the same handler as the
    // buttons.
    view = Utils.findRequiredView(source, R.id.tv_branch, "field 'tv_branch' and method 'onViewClicked'");
    target.tv_branch = Utils.castView(view, R.id.tv_branch, "field 'tv_branch'", TextView.class);
    tvBranchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rcv = Utils.findRequiredViewAsType(source, R.id.rcv, "field 'rcv'", RecyclerView.class);
    target.rcvLocation = Utils.findRequiredViewAsType(source, R.id.rcv_location, "field 'rcvLocation'", RecyclerView.class);
    // iv_scan must be an ImageView; a different class in the layout makes castView throw.
    view = Utils.findRequiredView(source, R.id.iv_scan, "field 'ivScan' and method 'onViewClicked'");
    target.ivScan = Utils.castView(view, R.id.iv_scan, "field 'ivScan'", ImageView.class);
    ivScanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // This binding needs ll_tmxr and iv_tmxr_state, which the no-barcode screen's binding does not
    // look up.
    target.ll_tmxr = Utils.findRequiredViewAsType(source, R.id.ll_tmxr, "field 'll_tmxr'", LinearLayout.class);
    target.rgType = Utils.findRequiredViewAsType(source, R.id.rg_type, "field 'rgType'", RadioGroup.class);
    target.tv_user = Utils.findRequiredViewAsType(source, R.id.tv_user, "field 'tv_user'", TextView.class);
    target.tv_count = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'tv_count'", TextView.class);
    target.tvRfid = Utils.findRequiredViewAsType(source, R.id.tv_rfid, "field 'tvRfid'", TextView.class);
    target.tvRfidMsg = Utils.findRequiredViewAsType(source, R.id.tv_rfid_msg, "field 'tvRfidMsg'", TextView.class);
    target.etBarCode = Utils.findRequiredViewAsType(source, R.id.et_barcode, "field 'etBarCode'", EditText.class);
    target.tv_afi_code = Utils.findRequiredViewAsType(source, R.id.tv_afi_code, "field 'tv_afi_code'", TextView.class);
    target.iv_afi_change_state = Utils.findRequiredViewAsType(source, R.id.iv_afi_change_state, "field 'iv_afi_change_state'", ImageView.class);
    target.iv_bqzh_state = Utils.findRequiredViewAsType(source, R.id.iv_bqzh_state, "field 'iv_bqzh_state'", ImageView.class);
    target.iv_tmxr_state = Utils.findRequiredViewAsType(source, R.id.iv_tmxr_state, "field 'iv_tmxr_state'", ImageView.class);
    target.iv_tsdw_state = Utils.findRequiredViewAsType(source, R.id.iv_tsdw_state, "field 'iv_tsdw_state'", ImageView.class);
    // The remaining three buttons and iv_back are click targets only: no field is assigned, and
    // the view is kept just in this binding.
    view = Utils.findRequiredView(source, R.id.btn_clear, "method 'onViewClicked'");
    btnClearView = view;
    // All seven listeners call one handler, and Butterknife's debounce flag is static, so a tap on
    // any bound view briefly blocks taps on the others.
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
    view = Utils.findRequiredView(source, R.id.btn_conversion, "method 'onViewClicked'");
    btnConversionView = view;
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
    LabelConversionActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a repeat call throw before any field is touched.
    this.target = null;

    target.etNumber = null;
    target.btnStart = null;
    target.tv_branch = null;
    target.rcv = null;
    target.rcvLocation = null;
    target.ivScan = null;
    target.ll_tmxr = null;
    target.rgType = null;
    target.tv_user = null;
    target.tv_count = null;
    target.tvRfid = null;
    target.tvRfidMsg = null;
    target.etBarCode = null;
    target.tv_afi_code = null;
    target.iv_afi_change_state = null;
    target.iv_bqzh_state = null;
    target.iv_tmxr_state = null;
    target.iv_tsdw_state = null;

    // Listeners are detached through the views held here, since the activity's fields are already
    // null at this point.
    btnStartView.setOnClickListener(null);
    btnStartView = null;
    tvBranchView.setOnClickListener(null);
    tvBranchView = null;
    ivScanView.setOnClickListener(null);
    ivScanView = null;
    btnClearView.setOnClickListener(null);
    btnClearView = null;
    btnDelView.setOnClickListener(null);
    btnDelView = null;
    btnConversionView.setOnClickListener(null);
    btnConversionView = null;
    ivBackView.setOnClickListener(null);
    // After this the binding holds no views and no target.
    ivBackView = null;
  }
}
