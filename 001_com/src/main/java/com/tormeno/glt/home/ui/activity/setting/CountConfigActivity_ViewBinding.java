/*
 * Connects CountConfigActivity's view fields to the views in its layout and routes clicks on the
 * serial-port row and the save button to onViewClicked. Views are looked up under the given source
 * view, or under the window's decor view when only the activity is passed. unbind may be called
 * once; it nulls every field and detaches both click listeners.
 */
package com.tormeno.glt.home.ui.activity.setting;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tormeno.glt.home.R;

public class CountConfigActivity_ViewBinding implements Unbinder {
  private CountConfigActivity target;

  /**
   * Kept so unbind can remove the click listener later.
   */
  private View tvSerialPortView;

  private View btnSaveView;

  public CountConfigActivity_ViewBinding(CountConfigActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public CountConfigActivity_ViewBinding(final CountConfigActivity target, View source) {
    this.target = target;

    View view;
    target.switchCount = Utils.findRequiredViewAsType(source, R.id.switch_count, "field 'switchCount'", Switch.class);
    target.etInterval = Utils.findRequiredViewAsType(source, R.id.et_interval, "field 'etInterval'", EditText.class);
    target.etCount = Utils.findRequiredViewAsType(source, R.id.et_count, "field 'etCount'", EditText.class);
    target.llCountConfig = Utils.findRequiredViewAsType(source, R.id.ll_count_config, "field 'llCountConfig'", LinearLayout.class);
    // Looked up untyped first because the view is both a field and a click source; castView then
    // checks its type.
    view = Utils.findRequiredView(source, R.id.tv_serial_port, "field 'tvSerialPort' and method 'onViewClicked'");
    target.tvSerialPort = Utils.castView(view, R.id.tv_serial_port, "field 'tvSerialPort'", TextView.class);
    tvSerialPortView = view;
    // ButterKnife's debouncing listener ignores repeat clicks in quick succession, so a double tap
    // reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rbCounter1 = Utils.findRequiredViewAsType(source, R.id.rb_counter_1, "field 'rbCounter1'", RadioButton.class);
    target.rbCounter2 = Utils.findRequiredViewAsType(source, R.id.rb_counter_2, "field 'rbCounter2'", RadioButton.class);
    target.rgCounter = Utils.findRequiredViewAsType(source, R.id.rg_counter, "field 'rgCounter'", RadioGroup.class);
    // The save button has no field; it is found only to attach the click handler.
    view = Utils.findRequiredView(source, R.id.btn_save, "method 'onViewClicked'");
    btnSaveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    CountConfigActivity target = this.target;
    // A second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.switchCount = null;
    target.etInterval = null;
    target.etCount = null;
    target.llCountConfig = null;
    target.tvSerialPort = null;
    target.rbCounter1 = null;
    target.rbCounter2 = null;
    target.rgCounter = null;

    // Removing the listeners drops their references to the activity.
    tvSerialPortView.setOnClickListener(null);
    tvSerialPortView = null;
    btnSaveView.setOnClickListener(null);
    btnSaveView = null;
  }
}
