/*
 * Connects LoginActivity's view fields to views found in a source view and routes clicks on
 * net_tv_qd to onViewClicked, then undoes all of it in unbind. Each lookup fails at once with a
 * message naming the field when a view is missing or of the wrong type.
 */
package com.tormeno.glt.home.ui.activity.login;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tormeno.glt.home.R;

public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  /**
   * Kept so unbind can detach the click listener after the target's fields are cleared.
   */
  private View tvQdView;

  public LoginActivity_ViewBinding(LoginActivity target) {
    // Without an explicit source, views are looked up in the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvKahao = Utils.findRequiredViewAsType(source, R.id.tv_kahao, "field 'tvKahao'", TextView.class);
    target.tvBanji = Utils.findRequiredViewAsType(source, R.id.tv_banji, "field 'tvBanji'", TextView.class);
    target.rl_userInfo = Utils.findRequiredViewAsType(source, R.id.rl_userInfo, "field 'rl_userInfo'", RelativeLayout.class);
    target.rcv = Utils.findRequiredViewAsType(source, R.id.rcv, "field 'rcv'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.net_tv_qd, "field 'tvQd' and method 'onViewClicked'");
    target.tvQd = Utils.castView(view, R.id.net_tv_qd, "field 'tvQd'", TextView.class);
    tvQdView = view;
    // The debouncing listener ignores clicks that arrive before the current one has been handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvDownTime = Utils.findRequiredViewAsType(source, R.id.tv_down_time, "field 'tvDownTime'", TextView.class);
  }

  @Override
  public void unbind() {
    LoginActivity target = this.target;
    // unbind works once; a second call throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvName = null;
    target.tvKahao = null;
    target.tvBanji = null;
    target.rl_userInfo = null;
    target.rcv = null;
    target.tvQd = null;
    target.tvDownTime = null;

    // Removing the listener keeps the view from calling back into a released activity.
    tvQdView.setOnClickListener(null);
    tvQdView = null;
  }
}
