/*
 * Binds BatchReturnFragment's RecyclerView and bt_return button from the fragment's root view.
 * bt_return is also sent to onViewClicked(View). unbind() clears both and may run only once.
 */
package com.tormeno.glt.home.ui.activity.bookmanager.batchreturn;

import android.view.View;
import android.widget.Button;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tormeno.glt.home.R;

public class BatchReturnFragment_ViewBinding implements Unbinder {
  private BatchReturnFragment target;

  private View btReturnView;

  /**
   * Needs the inflated root view; this class has no constructor that searches a window.
   */
  @UiThread
  public BatchReturnFragment_ViewBinding(final BatchReturnFragment target, View source) {
    this.target = target;

    View view;
    target.rcv = Utils.findRequiredViewAsType(source, R.id.rcv, "field 'rcv'", RecyclerView.class);
    // One lookup serves both roles: the found view is cast to Button for the field and kept as a
    // plain View in btReturnView for the listener.
    view = Utils.findRequiredView(source, R.id.bt_return, "field 'btReturn' and method 'onViewClicked'");
    target.btReturn = Utils.castView(view, R.id.bt_return, "field 'btReturn'", Button.class);
    btReturnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    BatchReturnFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rcv = null;
    target.btReturn = null;

    // Detaches through btReturnView, because target.btReturn has already been nulled above.
    btReturnView.setOnClickListener(null);
    btReturnView = null;
  }
}
