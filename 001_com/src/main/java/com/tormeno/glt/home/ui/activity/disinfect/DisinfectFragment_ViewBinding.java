/*
 * Binds the disinfect fragment's layout views into the fragment's fields and routes five buttons
 * to its single onViewClicked handler. The constructor looks up each id in the source view, and
 * ButterKnife's Utils throws if a view is missing or of the wrong type, so the layout must contain
 * every id listed here. The three click-only buttons are kept only in this class's private fields,
 * so unbind is the only place their listeners are removed. unbind nulls everything it set and can
 * run only once per binding.
 */
package com.tormeno.glt.home.ui.activity.disinfect;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tormeno.glt.home.R;
import com.tormeno.glt.home.widget.JumpTextView;

public class DisinfectFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind uses a null value here to detect a second
   * call.
   */
  private DisinfectFragment target;

  /**
   * Each clickable view is kept here, even when the fragment has its own field for it, so unbind
   * can still detach the listener after the fragment's fields are cleared.
   */
  private View viewBtOpen;

  private View viewBtStop;

  private View viewBtnStart;

  private View viewBtXdJl;

  private View viewBtnRetry;

  public DisinfectFragment_ViewBinding(final DisinfectFragment target, View source) {
    this.target = target;

    target.llDisinfectTimeSelect = Utils.findRequiredViewAsType(source, R.id.ll_disinfect_time_select, "field 'llDisinfectTimeSelect'", LinearLayout.class);
    target.seekBar = Utils.findRequiredViewAsType(source, R.id.seek_bar, "field 'seekBar'", SeekBar.class);
    target.tvErrorMsg = Utils.findRequiredViewAsType(source, R.id.tv_error_msg, "field 'tvErrorMsg'", TextView.class);
    target.llDisinfectNotClose = Utils.findRequiredViewAsType(source, R.id.ll_disinfect_not_close, "field 'llDisinfectNotClose'", LinearLayout.class);
    target.rbDoor = Utils.findRequiredViewAsType(source, R.id.rb_door, "field 'rbDoor'", ProgressBar.class);
    target.ivDoor = Utils.findRequiredViewAsType(source, R.id.iv_door, "field 'ivDoor'", ImageView.class);
    target.tvDoorMsg = Utils.findRequiredViewAsType(source, R.id.tv_door_msg, "field 'tvDoorMsg'", JumpTextView.class);
    target.rbXd = Utils.findRequiredViewAsType(source, R.id.rb_xd, "field 'rbXd'", ProgressBar.class);
    target.ivXd = Utils.findRequiredViewAsType(source, R.id.iv_xd, "field 'ivXd'", ImageView.class);
    target.tvXdMsg = Utils.findRequiredViewAsType(source, R.id.tv_xd_msg, "field 'tvXdMsg'", JumpTextView.class);
    target.rbXs = Utils.findRequiredViewAsType(source, R.id.rb_xs, "field 'rbXs'", ProgressBar.class);
    target.ivXs = Utils.findRequiredViewAsType(source, R.id.iv_xs, "field 'ivXs'", ImageView.class);
    target.tvXsMsg = Utils.findRequiredViewAsType(source, R.id.tv_xs_msg, "field 'tvXsMsg'", JumpTextView.class);
    // The lookup and the cast are done separately so the same View both fills the fragment's field
    // and receives the listener; the description string only feeds the error message if the view
    // is missing.
    View view = Utils.findRequiredView(source, R.id.bt_open, "field 'btOpen' and method 'onViewClicked'");
    target.btOpen = Utils.castView(view, R.id.bt_open, "field 'btOpen'", Button.class);
    viewBtOpen = view;
    // ButterKnife's debouncing listener drops repeat clicks that arrive before the first one has
    // been handled, so a double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_stop, "field 'btStop' and method 'onViewClicked'");
    target.btStop = Utils.castView(view, R.id.bt_stop, "field 'btStop'", Button.class);
    viewBtStop = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llDisinfectWork = Utils.findRequiredViewAsType(source, R.id.ll_disinfect_work, "field 'llDisinfectWork'", LinearLayout.class);
    // btn_start, bt_xd_jl and btn_retry have no fragment field; onViewClicked must tell them apart
    // by the clicked view's id.
    view = Utils.findRequiredView(source, R.id.btn_start, "method 'onViewClicked'");
    viewBtnStart = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_xd_jl, "method 'onViewClicked'");
    viewBtXdJl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_retry, "method 'onViewClicked'");
    viewBtnRetry = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    DisinfectFragment target = this.target;
    // A second unbind, or one after a failed constructor left target unset, ends here with an
    // exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are reset so the binding counts as released even if a later step
    // throws.
    this.target = null;

    target.llDisinfectTimeSelect = null;
    target.seekBar = null;
    target.tvErrorMsg = null;
    target.llDisinfectNotClose = null;
    target.rbDoor = null;
    target.ivDoor = null;
    target.tvDoorMsg = null;
    target.rbXd = null;
    target.ivXd = null;
    target.tvXdMsg = null;
    target.rbXs = null;
    target.ivXs = null;
    target.tvXsMsg = null;
    target.btOpen = null;
    target.btStop = null;
    target.llDisinfectWork = null;

    // Removing the listeners stops the views from holding the anonymous listeners that reference
    // the old fragment.
    viewBtOpen.setOnClickListener(null);
    viewBtOpen = null;
    viewBtStop.setOnClickListener(null);
    viewBtStop = null;
    viewBtnStart.setOnClickListener(null);
    viewBtnStart = null;
    viewBtXdJl.setOnClickListener(null);
    viewBtXdJl = null;
    viewBtnRetry.setOnClickListener(null);
    viewBtnRetry = null;
  }
}
