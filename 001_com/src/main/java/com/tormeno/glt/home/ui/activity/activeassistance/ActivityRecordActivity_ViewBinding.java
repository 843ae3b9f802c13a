/*
 * Two fields, tabLayout and viewPager, are filled from the view tree. The back area is found only
 * to carry a debouncing click listener that calls onViewClicked(View).
 */
package com.tormeno.glt.home.ui.activity.activeassistance;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tormeno.glt.home.R;
import com.google.android.material.tabs.TabLayout;

/**
 * Binds ActivityRecordActivity's annotated fields and clicks to its views. unbind() clears them and
 * may run only once.
 */
public class ActivityRecordActivity_ViewBinding implements Unbinder {
  private ActivityRecordActivity target;

  private View llBackView;

  /**
   * Uses the window's decor view as the source, so ids are looked up across the activity's whole
   * window.
   */
  @UiThread
  public ActivityRecordActivity_ViewBinding(ActivityRecordActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ActivityRecordActivity_ViewBinding(final ActivityRecordActivity target, View source) {
    this.target = target;

    View view;
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", TabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    // Kept in llBackView only so unbind can detach its listener.
    view = Utils.findRequiredView(source, R.id.ll_back, "method 'onViewClicked'");
    llBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ActivityRecordActivity target = this.target;
    // A second unbind finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabLayout = null;
    target.viewPager = null;

    // Detaching the listener drops the view's reference to the activity.
    llBackView.setOnClickListener(null);
    llBackView = null;
  }
}
