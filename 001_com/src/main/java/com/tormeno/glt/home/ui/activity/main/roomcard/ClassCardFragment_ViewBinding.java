/*
 * Connects ClassCardFragment to its inflated layout. The constructor finds nine views by id and
 * writes them into the fragment's fields, then attaches debouncing click listeners to bt_bind and
 * iv_menu, and both listeners call the fragment's onViewClicked. The two clicked views are kept in
 * this binding's fields so unbind() can detach their listeners after nulling the fragment's view
 * fields. unbind() may be called only once, because a second call finds target null and throws.
 */
package com.tormeno.glt.home.ui.activity.main.roomcard;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tormeno.glt.home.R;

public class ClassCardFragment_ViewBinding implements Unbinder {
  private ClassCardFragment target;

  /**
   * Kept only so unbind() can detach the listener set on bt_bind; the fragment has no field for
   * that view.
   */
  private View btBindView;

  private View ivMenuView;

  @UiThread
  public ClassCardFragment_ViewBinding(final ClassCardFragment target, View source) {
    this.target = target;

    // Reused for each view that gets a click listener. Views bound only as fields go straight
    // through findRequiredViewAsType, which throws if the id is missing or the view has another
    // type.
    View view;
    target.ivLogo = Utils.findRequiredViewAsType(source, R.id.iv_logo, "field 'ivLogo'", ImageView.class);
    target.ll_no_select_class = Utils.findRequiredViewAsType(source, R.id.ll_no_select_class, "field 'll_no_select_class'", LinearLayout.class);
    target.llLoadState = Utils.findRequiredViewAsType(source, R.id.ll_load_state, "field 'llLoadState'", LinearLayout.class);
    target.rlMenu = Utils.findRequiredViewAsType(source, R.id.rl_menu, "field 'rlMenu'", RelativeLayout.class);
    target.ivTianqi = Utils.findRequiredViewAsType(source, R.id.iv_tianqi, "field 'ivTianqi'", ImageView.class);
    target.tvTianqi = Utils.findRequiredViewAsType(source, R.id.tv_tianqi, "field 'tvTianqi'", TextView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvAppVersion = Utils.findRequiredViewAsType(source, R.id.tv_app_version, "field 'tvAppVersion'", TextView.class);
    target.tvWendu = Utils.findRequiredViewAsType(source, R.id.tv_wendu, "field 'tvWendu'", TextView.class);
    view = Utils.findRequiredView(source, R.id.bt_bind, "method 'onViewClicked'");
    btBindView = view;
    // DebouncingOnClickListener ignores a further click until the reset it posts to the main
    // thread has run, then passes the clicked view on, so one onViewClicked serves both bt_bind
    // and iv_menu.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_menu, "method 'onViewClicked'");
    ivMenuView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ClassCardFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivLogo = null;
    target.ll_no_select_class = null;
    target.llLoadState = null;
    target.rlMenu = null;
    target.ivTianqi = null;
    target.tvTianqi = null;
    target.tvName = null;
    target.tvAppVersion = null;
    target.tvWendu = null;

    // Removing the listeners stops these views from holding the anonymous listeners, which capture
    // the fragment.
    btBindView.setOnClickListener(null);
    btBindView = null;
    ivMenuView.setOnClickListener(null);
    ivMenuView = null;
  }
}
