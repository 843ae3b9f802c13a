/*
 * Binds a DevicesTestFragment to the views of its layout using Butter Knife's helpers. The
 * constructor looks up each view by id in the given root, casts it and stores it in a field of the
 * fragment. The icon and the try-test button also get click listeners that forward to the
 * fragment's onViewClicked. unbind must be called exactly once; it clears every field it set and
 * detaches both listeners.
 */
package com.tormeno.glt.home.ui.activity.driftCabinet.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tormeno.glt.home.R;

/**
 * One instance serves one fragment view; the constructor is the only place fields are filled, so a
 * new view needs a new binding.
 */
public class DevicesTestFragment_ViewBinding implements Unbinder {
  /**
   * Doubles as the bound flag: it is set in the constructor and nulled by unbind, which is how a
   * second unbind is detected.
   */
  private DevicesTestFragment target;

  /**
   * Kept only so that unbind can remove the listener later, since the fragment field alone does
   * not say which views carry listeners.
   */
  private View iconView;
  private View tryTestView;

  public DevicesTestFragment_ViewBinding(final DevicesTestFragment target, View source) {
    this.target = target;

    // Each required lookup throws IllegalStateException, with the quoted description in the
    // message, when the id is absent or the view has another type. Every id listed here must
    // therefore exist in the inflated layout.
    target.tvDownTime = Utils.findRequiredViewAsType(source, R.id.tv_down_time, "field 'tvDownTime'", TextView.class);
    // Fetched as a plain View first because the same view feeds both a typed field and a listener;
    // the description names both uses for the error message.
    View view = Utils.findRequiredView(source, R.id.icon, "field 'imageView' and method 'onViewClicked'");
    target.imageView = Utils.castView(view, R.id.icon, "field 'imageView'", ImageView.class);
    iconView = view;
    // The debouncing listener filters rapid repeat taps, so one quick double tap reaches
    // onViewClicked once. Both clickable views share that method, which must tell them apart by
    // view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.pbReaderStatus = Utils.findRequiredViewAsType(source, R.id.pb_reader_status, "field 'pbReaderStatus'", ProgressBar.class);
    target.ivReaderStatus = Utils.findRequiredViewAsType(source, R.id.iv_reader_status, "field 'ivReaderStatus'", ImageView.class);
    target.pbCardStatus = Utils.findRequiredViewAsType(source, R.id.pb_card_status, "field 'pbCardStatus'", ProgressBar.class);
    target.ivCardStatus = Utils.findRequiredViewAsType(source, R.id.iv_card_status, "field 'ivCardStatus'", ImageView.class);
    target.pbCabinet = Utils.findRequiredViewAsType(source, R.id.pb_cabinet, "field 'pbCabinet'", ProgressBar.class);
    target.tvCabinetNum = Utils.findRequiredViewAsType(source, R.id.tv_cabinet_num, "field 'tvCabinetNum'", TextView.class);
    target.pbCameraStatus = Utils.findRequiredViewAsType(source, R.id.pb_camera_status, "field 'pbCameraStatus'", ProgressBar.class);
    target.ivCameraStatus = Utils.findRequiredViewAsType(source, R.id.iv_camera_status, "field 'ivCameraStatus'", ImageView.class);
    target.pbFirmwareStatus = Utils.findRequiredViewAsType(source, R.id.pb_firmware_status, "field 'pbFirmwareStatus'", ProgressBar.class);
    target.ivFirmwareStatus = Utils.findRequiredViewAsType(source, R.id.iv_firmware_status, "field 'ivFirmwareStatus'", ImageView.class);
    target.pbInitStatus = Utils.findRequiredViewAsType(source, R.id.pb_init_status, "field 'pbInitStatus'", ProgressBar.class);
    target.ivInitStatus = Utils.findRequiredViewAsType(source, R.id.iv_init_status, "field 'ivInitStatus'", ImageView.class);
    target.pbSApiStatus = Utils.findRequiredViewAsType(source, R.id.pb_syapi_status, "field 'pbSApiStatus'", ProgressBar.class);
    target.ivSApiStatus = Utils.findRequiredViewAsType(source, R.id.iv_syapi_status, "field 'ivSApiStatus'", ImageView.class);
    target.tvSApiError = Utils.findRequiredViewAsType(source, R.id.tv_syapi_error, "field 'tvSApiError'", TextView.class);
    target.tvInitError = Utils.findRequiredViewAsType(source, R.id.tv_init_error, "field 'tvInitError'", TextView.class);
    target.tvVersion = Utils.findRequiredViewAsType(source, R.id.tv_version, "field 'tvVersion'", TextView.class);
    // Reuses the local variable for the second clickable view; the reference is saved in
    // tryTestView right after, before the variable is reused again.
    view = Utils.findRequiredView(source, R.id.btn_try_test, "field 'btnTryTest' and method 'onViewClicked'");
    target.btnTryTest = Utils.castView(view, R.id.btn_try_test, "field 'btnTryTest'", Button.class);
    tryTestView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.pbDoorLockStatus = Utils.findRequiredViewAsType(source, R.id.pb_door_lock_status, "field 'pbDoorLockStatus'", ProgressBar.class);
    target.ivDoorLockStatus = Utils.findRequiredViewAsType(source, R.id.iv_door_lock_status, "field 'ivDoorLockStatus'", ImageView.class);
    target.tvDoorLock = Utils.findRequiredViewAsType(source, R.id.tv_door_lock, "field 'tvDoorLock'", TextView.class);
    target.llCamera = Utils.findRequiredViewAsType(source, R.id.ll_camera, "field 'llCamera'", LinearLayout.class);
    target.tvInitDataNum = Utils.findRequiredViewAsType(source, R.id.tv_init_data_num, "field 'tvInitDataNum'", TextView.class);
    target.tvAntennaQualityValue = Utils.findRequiredViewAsType(source, R.id.tv_antenna_quality_value, "field 'tvAntennaQualityValue'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
  }

  @Override
  public void unbind() {
    DevicesTestFragment target = this.target;
    // A second call fails fast here instead of acting on views that are already detached.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are nulled, so a call that throws partway through still counts as
    // unbound.
    this.target = null;

    target.tvDownTime = null;
    target.imageView = null;
    target.pbReaderStatus = null;
    target.ivReaderStatus = null;
    target.pbCardStatus = null;
    target.ivCardStatus = null;
    target.pbCabinet = null;
    target.tvCabinetNum = null;
    target.pbCameraStatus = null;
    target.ivCameraStatus = null;
    target.pbFirmwareStatus = null;
    target.ivFirmwareStatus = null;
    target.pbInitStatus = null;
    target.ivInitStatus = null;
    target.pbSApiStatus = null;
    target.ivSApiStatus = null;
    target.tvSApiError = null;
    target.tvInitError = null;
    target.tvVersion = null;
    target.btnTryTest = null;
    target.pbDoorLockStatus = null;
    target.ivDoorLockStatus = null;
    target.tvDoorLock = null;
    target.llCamera = null;
    target.tvInitDataNum = null;
    target.tvAntennaQualityValue = null;
    target.tvTitle = null;

    // The views can outlive this binding, so dropping their listeners stops later clicks from
    // reaching a fragment whose fields are now null.
    iconView.setOnClickListener(null);
    iconView = null;
    tryTestView.setOnClickListener(null);
    tryTestView = null;
  }
}
