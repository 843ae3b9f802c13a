/*
 * Binds CardHomeFragment's weather, name, wifi and battery views, a ViewPager and the iv_home and
 * iv_all icons by id in the given source view. Clicks on tv_syzn, the language icon and the
 * version label go to one onViewClicked(View), which tells them apart by the view it receives.
 * There is no window-based constructor, so the caller passes the fragment's root view, and every
 * id must exist in it. unbind() nulls all fifteen fields, then removes the three listeners through
 * the views kept here, and may run only once.
 */
package com.tormeno.glt.home.ui.activity.main.cardstyle;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tormeno.glt.home.R;

public class CardHomeFragment_ViewBinding implements Unbinder {
  private CardHomeFragment target;

  /**
   * The three clickable views are kept here because unbind() nulls the fragment's fields before it
   * detaches their listeners.
   */
  private View tvSyznView;

  private View ivYuyanView;

  private View tvAppVersionView;

  @UiThread
  public CardHomeFragment_ViewBinding(final CardHomeFragment target, View source) {
    this.target = target;

    View view;
    // Each clickable view is both stored in a field and given a listener, so its id must name a
    // view of the expected type, or castView throws.
    view = Utils.findRequiredView(source, R.id.tv_syzn, "field 'tvSyzn' and method 'onViewClicked'");
    target.tvSyzn = Utils.castView(view, R.id.tv_syzn, "field 'tvSyzn'", TextView.class);
    tvSyznView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All three listeners call the same handler with the clicked view.
        target.onViewClicked(p0);
      }
    });
    target.ivTianqi = Utils.findRequiredViewAsType(source, R.id.iv_tianqi, "field 'ivTianqi'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_yuyan, "field 'ivYuyan' and method 'onViewClicked'");
    target.ivYuyan = Utils.castView(view, R.id.iv_yuyan, "field 'ivYuyan'", ImageView.class);
    ivYuyanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_app_version, "field 'tvAppVersion' and method 'onViewClicked'");
    target.tvAppVersion = Utils.castView(view, R.id.tv_app_version, "field 'tvAppVersion'", TextView.class);
    tvAppVersionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvTianqi = Utils.findRequiredViewAsType(source, R.id.tv_tianqi, "field 'tvTianqi'", TextView.class);
    target.tvWendu = Utils.findRequiredViewAsType(source, R.id.tv_wendu, "field 'tvWendu'", TextView.class);
    // viewpager must be an androidx ViewPager in the layout.
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
    target.tvMs = Utils.findRequiredViewAsType(source, R.id.tv_ms, "field 'tvMs'", TextView.class);
    target.ivWifi = Utils.findRequiredViewAsType(source, R.id.iv_wifi, "field 'ivWifi'", ImageView.class);
    target.iv_home = Utils.findRequiredViewAsType(source, R.id.iv_home, "field 'iv_home'", ImageView.class);
    target.iv_all = Utils.findRequiredViewAsType(source, R.id.iv_all, "field 'iv_all'", ImageView.class);
    target.ivBattery = Utils.findRequiredViewAsType(source, R.id.iv_battery, "field 'ivBattery'", ImageView.class);
    target.tvBattery = Utils.findRequiredViewAsType(source, R.id.tv_battery, "field 'tvBattery'", TextView.class);
    // rl_battery must be a RelativeLayout in the layout, or the cast throws.
    target.rlBattery = Utils.findRequiredViewAsType(source, R.id.rl_battery, "field 'rlBattery'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    CardHomeFragment target = this.target;
    // A second call throws here, because the first cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvSyzn = null;
    target.ivTianqi = null;
    target.tvName = null;
    target.ivYuyan = null;
    target.tvAppVersion = null;
    target.tvTianqi = null;
    target.tvWendu = null;
    target.viewpager = null;
    target.tvMs = null;
    target.ivWifi = null;
    target.iv_home = null;
    target.iv_all = null;
    target.ivBattery = null;
    target.tvBattery = null;
    target.rlBattery = null;

    // The listeners are removed so the views no longer hold the fragment.
    tvSyznView.setOnClickListener(null);
    tvSyznView = null;
    ivYuyanView.setOnClickListener(null);
    ivYuyanView = null;
    tvAppVersionView.setOnClickListener(null);
    tvAppVersionView = null;
  }
}
