/*
 * Binds MainActivity's debug icon, user-info row, user name and logout label by id, and sends
 * logout clicks to onClick(), which takes no argument. The one-argument constructor searches the
 * window's decor view, so the content view must already be set. unbind() nulls the four fields,
 * removes the listener and may run only once.
 */
package com.tormeno.glt.home.ui.activity.main;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tormeno.glt.home.R;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  /**
   * Kept apart from btLoginOut because unbind() nulls that field before it detaches the listener.
   */
  private View btLoginOutView;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    View view;
    target.ivDebug = Utils.findRequiredViewAsType(source, R.id.iv_debug, "field 'ivDebug'", ImageView.class);
    target.llUserinfo = Utils.findRequiredViewAsType(source, R.id.ll_userinfo, "field 'llUserinfo'", LinearLayout.class);
    target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tvUserName'", TextView.class);
    // bt_login_out is both stored as a TextView and clicked, so it must be a TextView in the
    // layout.
    view = Utils.findRequiredView(source, R.id.bt_login_out, "field 'btLoginOut' and method 'onClick'");
    target.btLoginOut = Utils.castView(view, R.id.bt_login_out, "field 'btLoginOut'", TextView.class);
    btLoginOutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override
  public void unbind() {
    MainActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivDebug = null;
    target.llUserinfo = null;
    target.tvUserName = null;
    target.btLoginOut = null;

    btLoginOutView.setOnClickListener(null);
    btLoginOutView = null;
  }
}
