/*
 * Finds the screen saver activity's ViewPager by id, stores it in the activity's viewpager field
 * and clears that field on unbind(). The one-argument constructor searches the activity's whole
 * window from its decor view, so the content layout must already be set when it runs, or the
 * lookup throws IllegalStateException.
 */
package com.tormeno.glt.home.ui.activity.screensaver;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tormeno.glt.home.R;

public class ScreenSaverActivity_ViewBinding implements Unbinder {
  private ScreenSaverActivity target;

  @UiThread
  public ScreenSaverActivity_ViewBinding(ScreenSaverActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ScreenSaverActivity_ViewBinding(ScreenSaverActivity target, View source) {
    this.target = target;

    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    ScreenSaverActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewpager = null;
  }
}
