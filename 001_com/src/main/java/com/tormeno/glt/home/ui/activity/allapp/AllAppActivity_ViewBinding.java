/*
 * Binds AllAppActivity's RecyclerView field and sends back-button clicks, with the clicked view,
 * to onViewClicked(View). unbind() clears both and throws if it is called a second time.
 */
package com.tormeno.glt.home.ui.activity.allapp;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tormeno.glt.home.R;

public class AllAppActivity_ViewBinding implements Unbinder {
  private AllAppActivity target;

  /**
   * The back button has no field on the activity, so its view is held here for unbind() to remove
   * the listener.
   */
  private View hpCvBackView;

  @UiThread
  public AllAppActivity_ViewBinding(AllAppActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AllAppActivity_ViewBinding(final AllAppActivity target, View source) {
    this.target = target;

    View view;
    target.rcv = Utils.findRequiredViewAsType(source, R.id.rcv, "field 'rcv'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.hp_cv_back, "method 'onViewClicked'");
    hpCvBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    AllAppActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields makes any later unbind() fail at once instead of clearing
    // a second time.
    this.target = null;

    target.rcv = null;

    hpCvBackView.setOnClickListener(null);
    hpCvBackView = null;
  }
}
