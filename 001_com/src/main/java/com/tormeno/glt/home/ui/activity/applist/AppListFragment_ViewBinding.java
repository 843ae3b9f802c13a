/*
 * Binds AppListFragment's RecyclerView and Banner from the fragment's root view. There are no
 * click bindings, so unbind() only clears the two fields, and it throws if it has already run.
 */
package com.tormeno.glt.home.ui.activity.applist;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tormeno.glt.home.R;
import com.youth.banner.Banner;

public class AppListFragment_ViewBinding implements Unbinder {
  private AppListFragment target;

  /**
   * Takes the root view as an argument, since a fragment has no window of its own to search; call
   * it only after the fragment's view is inflated.
   */
  @UiThread
  public AppListFragment_ViewBinding(AppListFragment target, View source) {
    this.target = target;

    target.rcv = Utils.findRequiredViewAsType(source, R.id.rcv, "field 'rcv'", RecyclerView.class);
    target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", Banner.class);
  }

  @Override
  public void unbind() {
    AppListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rcv = null;
    target.banner = null;
  }
}
