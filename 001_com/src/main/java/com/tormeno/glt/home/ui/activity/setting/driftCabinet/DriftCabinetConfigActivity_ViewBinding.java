/*
 * Binds the drift cabinet settings screen: twenty-two views go into activity fields, and
 * twenty-three views send their clicks to the one onViewClicked(View). Eleven views serve both
 * purposes. Each of these is found once with findRequiredView, cast into its field with castView
 * and kept for its listener, so the field and the listener refer to the same object. The other
 * twelve click views are the connect, door, mos, init and shutdown buttons, and only this binding
 * keeps them. Because every listener passes the clicked view, the activity must branch on its id.
 * unbind() clears the fields and then removes all twenty-three listeners.
 */
package com.tormeno.glt.home.ui.activity.setting.driftCabinet;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tormeno.glt.home.R;

/**
 * Binds DriftCabinetConfigActivity's annotated fields and clicks to its views. unbind() clears them
 * and may run only once.
 */
public class DriftCabinetConfigActivity_ViewBinding implements Unbinder {
  private DriftCabinetConfigActivity target;

  /**
   * One reference per click view, twenty-three in all, each set in the constructor and read once
   * in unbind(); a click view bound without its reference here and its lines in unbind() would
   * keep its listener, and through it the activity, after unbinding.
   */
  private View btMoreSetView;
  private View btQdView;
  private View tvAntennaNumView;
  private View tvConnectTypeView;
  private View tvSerialPortView;
  private View tvSelectLocationNumView;
  private View tvSelectLocationView;
  private View btReaderConnectView;
  private View tvAntennaQualityView;
  private View tvLockView;
  private View tvReaderSerialPortView;
  private View btnConnectView;
  private View btnOpenDoorView;
  private View btnOpenDoor2View;
  private View btnOpenDoor3View;
  private View btnOpenDoor4View;
  private View btnOpenDoor5View;
  private View btnOpenMosView;
  private View btnCloseMosView;
  private View btnOpenMos3View;
  private View btnCloseMos3View;
  private View btnInitView;
  private View btnShutdownView;

  /**
   * Searches the whole window from its decor view, so it must run after the layout is set.
   */
  @UiThread
  public DriftCabinetConfigActivity_ViewBinding(DriftCabinetConfigActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * target is final because every anonymous listener below captures it.
   */
  @UiThread
  public DriftCabinetConfigActivity_ViewBinding(final DriftCabinetConfigActivity target, View source) {
    this.target = target;

    View view;
    // Lookups run top to bottom; a missing id or wrong class throws IllegalStateException there,
    // leaving earlier fields and listeners in place while no binding reaches the caller, so
    // unbind() can never be called for it.
    target.rcvDriftCabinet = Utils.findRequiredViewAsType(source, R.id.rcv_drift_cabinet, "field 'rcvDriftCabinet'", RecyclerView.class);
    // The description names both the field and the method, so the error from this one lookup
    // covers both uses; castView then only checks the class and throws IllegalStateException if
    // the view is not a Button.
    view = Utils.findRequiredView(source, R.id.bt_more_set, "field 'btMoreSet' and method 'onViewClicked'");
    target.btMoreSet = Utils.castView(view, R.id.bt_more_set, "field 'btMoreSet'", Button.class);
    btMoreSetView = view;
    // The shared debounce flag is turned off by a click until the main thread runs the re-enable
    // that click posted, so a second tap on any debounced view before then is dropped.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_qd, "field 'btQd' and method 'onViewClicked'");
    target.btQd = Utils.castView(view, R.id.bt_qd, "field 'btQd'", Button.class);
    btQdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // layoutTcp is a field only; no click is wired for it.
    target.layoutTcp = Utils.findRequiredViewAsType(source, R.id.layout_tcp, "field 'layoutTcp'", LinearLayout.class);
    // Some TextViews here take clicks too: tvAntennaNum, tvConnectType, tvSerialPort and several
    // below are both a TextView field and a click source.
    view = Utils.findRequiredView(source, R.id.tv_antenna_num, "field 'tvAntennaNum' and method 'onViewClicked'");
    target.tvAntennaNum = Utils.castView(view, R.id.tv_antenna_num, "field 'tvAntennaNum'", TextView.class);
    tvAntennaNumView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_connect_type, "field 'tvConnectType' and method 'onViewClicked'");
    target.tvConnectType = Utils.castView(view, R.id.tv_connect_type, "field 'tvConnectType'", TextView.class);
    tvConnectTypeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_serial_port, "field 'tvSerialPort' and method 'onViewClicked'");
    target.tvSerialPort = Utils.castView(view, R.id.tv_serial_port, "field 'tvSerialPort'", TextView.class);
    tvSerialPortView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The three EditTexts are fields only; this binding attaches no text-change listener to them.
    target.etIp = Utils.findRequiredViewAsType(source, R.id.et_ip, "field 'etIp'", EditText.class);
    target.etPort = Utils.findRequiredViewAsType(source, R.id.et_port, "field 'etPort'", EditText.class);
    target.etLightSleepTime = Utils.findRequiredViewAsType(source, R.id.et_light_sleep_time, "field 'etLightSleepTime'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_select_location_num, "field 'tvSelectLocationNum' and method 'onViewClicked'");
    target.tvSelectLocationNum = Utils.castView(view, R.id.tv_select_location_num, "field 'tvSelectLocationNum'", TextView.class);
    tvSelectLocationNumView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The switches are bound as plain fields; this binding attaches no checked-change listener to
    // them.
    target.switchDoorLock = Utils.findRequiredViewAsType(source, R.id.switch_door_lock, "field 'switchDoorLock'", Switch.class);
    target.switchLightSleep = Utils.findRequiredViewAsType(source, R.id.switch_light_sleep, "field 'switchLightSleep'", Switch.class);
    target.llSleepTime = Utils.findRequiredViewAsType(source, R.id.ll_sleep_time, "field 'llSleepTime'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_select_location, "field 'tvSelectLocation' and method 'onViewClicked'");
    target.tvSelectLocation = Utils.castView(view, R.id.tv_select_location, "field 'tvSelectLocation'", TextView.class);
    tvSelectLocationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_reader_connect, "field 'btReaderConnect' and method 'onViewClicked'");
    target.btReaderConnect = Utils.castView(view, R.id.bt_reader_connect, "field 'btReaderConnect'", Button.class);
    btReaderConnectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_antenna_quality, "field 'tvAntennaQuality' and method 'onViewClicked'");
    target.tvAntennaQuality = Utils.castView(view, R.id.tv_antenna_quality, "field 'tvAntennaQuality'", TextView.class);
    tvAntennaQualityView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // tvAntennaQualityValue is a field only, while tvAntennaQuality above also takes clicks.
    target.tvAntennaQualityValue = Utils.findRequiredViewAsType(source, R.id.tv_antenna_quality_value, "field 'tvAntennaQualityValue'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_lock, "field 'tvLock' and method 'onViewClicked'");
    target.tvLock = Utils.castView(view, R.id.tv_lock, "field 'tvLock'", TextView.class);
    tvLockView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvCmdMsg = Utils.findRequiredViewAsType(source, R.id.tv_cmd_msg, "field 'tvCmdMsg'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_reader_serial_port, "field 'tvReaderSerialPort' and method 'onViewClicked'");
    target.tvReaderSerialPort = Utils.castView(view, R.id.tv_reader_serial_port, "field 'tvReaderSerialPort'", TextView.class);
    tvReaderSerialPortView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // R.id.switchDriftQuery is camelCase, unlike the other ids, so the layout must use that exact
    // spelling.
    target.switchDriftQuery = Utils.findRequiredViewAsType(source, R.id.switchDriftQuery, "field 'switchDriftQuery'", Switch.class);
    // From here on the views are click sources only: no activity field holds them, so the kept
    // reference is the only way unbind() can reach them.
    view = Utils.findRequiredView(source, R.id.btn_connect, "method 'onViewClicked'");
    btnConnectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Each of the five door buttons gets its own listener, yet all call the same method with the
    // clicked view, so the activity must tell btn_open_door through btn_open_door5 apart by id.
    view = Utils.findRequiredView(source, R.id.btn_open_door, "method 'onViewClicked'");
    btnOpenDoorView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_open_door2, "method 'onViewClicked'");
    btnOpenDoor2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_open_door3, "method 'onViewClicked'");
    btnOpenDoor3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_open_door4, "method 'onViewClicked'");
    btnOpenDoor4View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_open_door5, "method 'onViewClicked'");
    btnOpenDoor5View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The four mos buttons follow the same pattern, with one shared handler.
    view = Utils.findRequiredView(source, R.id.btn_open_mos, "method 'onViewClicked'");
    btnOpenMosView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_close_mos, "method 'onViewClicked'");
    btnCloseMosView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_open_mos3, "method 'onViewClicked'");
    btnOpenMos3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_close_mos3, "method 'onViewClicked'");
    btnCloseMos3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_init, "method 'onViewClicked'");
    btnInitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Last lookup; only after it succeeds is the constructor done and every field and listener in
    // place.
    view = Utils.findRequiredView(source, R.id.btn_shutdown, "method 'onViewClicked'");
    btnShutdownView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Runs in two passes: first the fields on the activity, then each kept click view loses its
   * listener and is dropped. The order of the passes does not matter, since the second pass uses
   * only this binding's own references.
   */
  @Override
  public void unbind() {
    DriftCabinetConfigActivity target = this.target;
    // A second call throws here, before any field is touched, because the first call set
    // this.target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // All twenty-two activity fields are set to null, including the eleven that are also click
    // sources; their listeners are removed below through the binding's own copies.
    target.rcvDriftCabinet = null;
    target.btMoreSet = null;
    target.btQd = null;
    target.layoutTcp = null;
    target.tvAntennaNum = null;
    target.tvConnectType = null;
    target.tvSerialPort = null;
    target.etIp = null;
    target.etPort = null;
    target.etLightSleepTime = null;
    target.tvSelectLocationNum = null;
    target.switchDoorLock = null;
    target.switchLightSleep = null;
    target.llSleepTime = null;
    target.tvSelectLocation = null;
    target.btReaderConnect = null;
    target.tvAntennaQuality = null;
    target.tvAntennaQualityValue = null;
    target.tvLock = null;
    target.tvCmdMsg = null;
    target.tvReaderSerialPort = null;
    target.switchDriftQuery = null;

    // Each view's listener is set to null before the binding drops its reference, since afterwards
    // nothing here could reach the view; a view left with its listener would keep the activity
    // reachable through it.
    btMoreSetView.setOnClickListener(null);
    btMoreSetView = null;
    btQdView.setOnClickListener(null);
    btQdView = null;
    tvAntennaNumView.setOnClickListener(null);
    tvAntennaNumView = null;
    tvConnectTypeView.setOnClickListener(null);
    tvConnectTypeView = null;
    tvSerialPortView.setOnClickListener(null);
    tvSerialPortView = null;
    tvSelectLocationNumView.setOnClickListener(null);
    tvSelectLocationNumView = null;
    tvSelectLocationView.setOnClickListener(null);
    tvSelectLocationView = null;
    btReaderConnectView.setOnClickListener(null);
    btReaderConnectView = null;
    tvAntennaQualityView.setOnClickListener(null);
    tvAntennaQualityView = null;
    tvLockView.setOnClickListener(null);
    tvLockView = null;
    tvReaderSerialPortView.setOnClickListener(null);
    tvReaderSerialPortView = null;
    btnConnectView.setOnClickListener(null);
    btnConnectView = null;
    // The door and mos buttons are cleared in the order they were bound, so each lookup in the
    // constructor has a partner here.
    btnOpenDoorView.setOnClickListener(null);
    btnOpenDoorView = null;
    btnOpenDoor2View.setOnClickListener(null);
    btnOpenDoor2View = null;
    btnOpenDoor3View.setOnClickListener(null);
    btnOpenDoor3View = null;
    btnOpenDoor4View.setOnClickListener(null);
    btnOpenDoor4View = null;
    btnOpenDoor5View.setOnClickListener(null);
    btnOpenDoor5View = null;
    btnOpenMosView.setOnClickListener(null);
    btnOpenMosView = null;
    btnCloseMosView.setOnClickListener(null);
    btnCloseMosView = null;
    btnOpenMos3View.setOnClickListener(null);
    btnOpenMos3View = null;
    btnCloseMos3View.setOnClickListener(null);
    btnCloseMos3View = null;
    btnInitView.setOnClickListener(null);
    btnInitView = null;
    // After this line every click view reference in the binding is null, so the binding holds
    // nothing from the activity's layout.
    btnShutdownView.setOnClickListener(null);
    btnShutdownView = null;
  }
}
