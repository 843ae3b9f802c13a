/*
 * Binds DisinfectConfigActivity's two TextViews from its window and routes clicks on the port
 * label and the connect button to onViewClicked. unbind undoes this exactly once.
 */
package com.tormeno.glt.home.ui.activity.disinfect;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tormeno.glt.home.R;

public class DisinfectConfigActivity_ViewBinding implements Unbinder {
  private DisinfectConfigActivity target;

  private View tvDisinfectUsbView;

  private View btConnectView;

  public DisinfectConfigActivity_ViewBinding(DisinfectConfigActivity target) {
    // Without an explicit root, views are searched in the activity's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public DisinfectConfigActivity_ViewBinding(final DisinfectConfigActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws with this description if the id is missing from the layout, so a
    // layout change that drops the view fails at bind time.
    view = Utils.findRequiredView(source, R.id.tv_disinfect_usb, "field 'tvDisinfectUsb' and method 'onViewClicked'");
    target.tvDisinfectUsb = Utils.castView(view, R.id.tv_disinfect_usb, "field 'tvDisinfectUsb'", TextView.class);
    tvDisinfectUsbView = view;
    // DebouncingOnClickListener ignores further clicks that arrive before the current one is
    // handled, so a double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvBackmsg = Utils.findRequiredViewAsType(source, R.id.tv_backmsg, "field 'tvBackmsg'", TextView.class);
    view = Utils.findRequiredView(source, R.id.bt_connect, "method 'onViewClicked'");
    btConnectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    DisinfectConfigActivity target = this.target;
    // A second unbind throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvDisinfectUsb = null;
    target.tvBackmsg = null;

    // Listeners are detached so the retained views no longer call back into the released activity.
    tvDisinfectUsbView.setOnClickListener(null);
    tvDisinfectUsbView = null;
    btConnectView.setOnClickListener(null);
    btConnectView = null;
  }
}
