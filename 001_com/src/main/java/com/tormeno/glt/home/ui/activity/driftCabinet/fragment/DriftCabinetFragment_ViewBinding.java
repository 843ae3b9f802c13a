/*
 * Binds the drift-cabinet home fragment. Title, name, tvMs and the Wi-Fi icon are only stored,
 * while the query label, the all-apps shadow card, the tv_pwd1 label and the login label are
 * stored and also forward clicks to onViewClicked. The caller supplies the fragment's root view,
 * and unbind must run once before the fragment drops that view.
 */
package com.tormeno.glt.home.ui.activity.driftCabinet.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tormeno.glt.home.R;
import com.lihang.ShadowLayout;

/**
 * Binds DriftCabinetFragment's annotated fields and clicks to its views. unbind() clears them and
 * may run only once.
 */
public class DriftCabinetFragment_ViewBinding implements Unbinder {
  private DriftCabinetFragment target;

  /**
   * Click views are held here, named after their ids, so unbind can remove the listeners after the
   * fragment's fields are nulled.
   */
  private View tvQueryView;
  private View slAllAppView;
  private View tvPwd1View;
  private View tvLoginView;

  /**
   * Fragments get no decor-view constructor; source must be the inflated root that contains every
   * id below.
   */
  @UiThread
  public DriftCabinetFragment_ViewBinding(final DriftCabinetFragment target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvMs = Utils.findRequiredViewAsType(source, R.id.tv_ms, "field 'tvMs'", TextView.class);
    target.ivWifi = Utils.findRequiredViewAsType(source, R.id.iv_wifi, "field 'ivWifi'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tv_query, "field 'tvQuery' and method 'onViewClicked'");
    target.tvQuery = Utils.castView(view, R.id.tv_query, "field 'tvQuery'", TextView.class);
    tvQueryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.sl_all_app, "field 'slAllApp' and method 'onViewClicked'");
    // castView throws if the layout uses any type other than ShadowLayout for this id.
    target.slAllApp = Utils.castView(view, R.id.sl_all_app, "field 'slAllApp'", ShadowLayout.class);
    slAllAppView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The view with id tv_pwd1 fills the field tvVersion, and its holder is named tvPwd1View after
    // the id, so search by id rather than by field name when changing it.
    view = Utils.findRequiredView(source, R.id.tv_pwd1, "field 'tvVersion' and method 'onViewClicked'");
    target.tvVersion = Utils.castView(view, R.id.tv_pwd1, "field 'tvVersion'", TextView.class);
    tvPwd1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_login, "field 'tvLogin' and method 'onViewClicked'");
    target.tvLogin = Utils.castView(view, R.id.tv_login, "field 'tvLogin'", TextView.class);
    tvLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    DriftCabinetFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Target is nulled before the fields, so a second unbind throws.
    this.target = null;

    target.tvTitle = null;
    target.tvName = null;
    target.tvMs = null;
    target.ivWifi = null;
    target.tvQuery = null;
    target.slAllApp = null;
    target.tvVersion = null;
    target.tvLogin = null;

    tvQueryView.setOnClickListener(null);
    tvQueryView = null;
    slAllAppView.setOnClickListener(null);
    slAllAppView = null;
    tvPwd1View.setOnClickListener(null);
    tvPwd1View = null;
    tvLoginView.setOnClickListener(null);
    tvLoginView = null;
  }
}
