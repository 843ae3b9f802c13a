/*
 * The single-argument constructor searches the activity's window decor view, and the two-argument
 * one searches any given view tree. Both store rcv_moral_option as a RecyclerView and bt_qd and
 * btn_add_option as Buttons, and each button also gets a debounced click sent to onViewClicked.
 * The button views are held here as well, so unbind() can take their listeners off after nulling
 * the activity's three fields.
 */
package com.tormeno.glt.home.ui.activity.moral;

import android.view.View;
import android.widget.Button;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tormeno.glt.home.R;

/**
 * Binds MoralOptionsSettingActivity's annotated fields and clicks to its views. unbind() clears
 * them and may run only once.
 */
public class MoralOptionsSettingActivity_ViewBinding implements Unbinder {
  private MoralOptionsSettingActivity target;

  private View btQdView;
  private View btnAddOptionView;

  @UiThread
  public MoralOptionsSettingActivity_ViewBinding(MoralOptionsSettingActivity target) {
    // Looks ids up in the window's decor view, so the activity's content must already be set or
    // the required lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MoralOptionsSettingActivity_ViewBinding(final MoralOptionsSettingActivity target, View source) {
    this.target = target;

    View view;
    target.rcvMoralOption = Utils.findRequiredViewAsType(source, R.id.rcv_moral_option, "field 'rcvMoralOption'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.bt_qd, "field 'btQd' and method 'onViewClicked'");
    target.btQd = Utils.castView(view, R.id.bt_qd, "field 'btQd'", Button.class);
    btQdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Same pattern as bt_qd: the view is found once, cast for the field and given the listener.
    view = Utils.findRequiredView(source, R.id.btn_add_option, "field 'btnAddOption' and method 'onViewClicked'");
    target.btnAddOption = Utils.castView(view, R.id.btn_add_option, "field 'btnAddOption'", Button.class);
    btnAddOptionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    MoralOptionsSettingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rcvMoralOption = null;
    target.btQd = null;
    target.btnAddOption = null;

    btQdView.setOnClickListener(null);
    btQdView = null;
    btnAddOptionView.setOnClickListener(null);
    btnAddOptionView = null;
  }
}
