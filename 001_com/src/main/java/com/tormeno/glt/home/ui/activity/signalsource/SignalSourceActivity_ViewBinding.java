/*
 * Routes taps on three rows of the layout to SignalSourceActivity.onViewClicked and assigns no
 * fields. The one-argument constructor uses the activity window's decor view as the root to
 * search. The three views are kept only so that unbind can detach their listeners.
 */
package com.tormeno.glt.home.ui.activity.signalsource;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tormeno.glt.home.R;

/**
 * Binds SignalSourceActivity's annotated clicks to its views. unbind() clears them and may run only
 * once.
 */
public class SignalSourceActivity_ViewBinding implements Unbinder {
  private SignalSourceActivity target;

  private View llBackView;
  private View llHdmiView;
  private View llPhoneView;

  @UiThread
  public SignalSourceActivity_ViewBinding(SignalSourceActivity target) {
    // Searching from the decor view finds the ids anywhere in the window. This needs the content
    // view to be set already, or the required lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SignalSourceActivity_ViewBinding(final SignalSourceActivity target, View source) {
    this.target = target;

    View view;
    // Throws at construction if ll_back is absent, naming onViewClicked in the message.
    view = Utils.findRequiredView(source, R.id.ll_back, "method 'onViewClicked'");
    llBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_hdmi, "method 'onViewClicked'");
    llHdmiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_phone, "method 'onViewClicked'");
    llPhoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SignalSourceActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Each view has its listener removed before its reference is dropped, so no handler still
    // points at the activity.
    llBackView.setOnClickListener(null);
    llBackView = null;
    llHdmiView.setOnClickListener(null);
    llHdmiView = null;
    llPhoneView.setOnClickListener(null);
    llPhoneView = null;
  }
}
