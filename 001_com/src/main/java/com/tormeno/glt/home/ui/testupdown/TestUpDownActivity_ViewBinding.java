/*
 * Connects three of the activity's views (the back icon and the down and up rows) to its single
 * onViewClicked handler through debouncing listeners. It keeps the views so that unbind can detach
 * them. Each view is required, so the layout must be set before this is constructed.
 */
package com.tormeno.glt.home.ui.testupdown;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tormeno.glt.home.R;

/**
 * Binds TestUpDownActivity's annotated clicks to its views. unbind() clears them and may run only
 * once.
 */
public class TestUpDownActivity_ViewBinding implements Unbinder {
  private TestUpDownActivity target;

  private View ivBackView;
  private View llDownView;
  private View llUpView;

  @UiThread
  public TestUpDownActivity_ViewBinding(TestUpDownActivity target) {
    // The decor view covers the whole window, so the ids are looked up in whatever content the
    // activity has already set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TestUpDownActivity_ViewBinding(final TestUpDownActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    ivBackView = view;
    // Debouncing drops clicks that arrive before the main thread has run its queue again, so a
    // double tap calls onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_down, "method 'onViewClicked'");
    llDownView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_up, "method 'onViewClicked'");
    llUpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    TestUpDownActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Removing the listeners drops the anonymous classes that hold the activity, so the views no
    // longer keep it reachable.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    llDownView.setOnClickListener(null);
    llDownView = null;
    llUpView.setOnClickListener(null);
    llUpView = null;
  }
}
