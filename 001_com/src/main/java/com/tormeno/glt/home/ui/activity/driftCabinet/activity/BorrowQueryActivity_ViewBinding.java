/*
 * Looks up the borrow-query screen's title bar, title image, book list, time label and the
 * reader's barcode and name labels, and routes taps on the exit label to onViewClicked. No
 * activity field stores the exit view, so the binding holds it in order to remove its listener on
 * unbind.
 */
package com.tormeno.glt.home.ui.activity.driftCabinet.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tormeno.glt.home.R;

/**
 * Binds BorrowQueryActivity's annotated fields and clicks to its views. unbind() clears them and
 * may run only once.
 */
public class BorrowQueryActivity_ViewBinding implements Unbinder {
  private BorrowQueryActivity target;

  private View tvExitView;

  @UiThread
  public BorrowQueryActivity_ViewBinding(BorrowQueryActivity target) {
    // Uses the decor view, so setContentView must already have run; any missing id throws.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BorrowQueryActivity_ViewBinding(final BorrowQueryActivity target, View source) {
    this.target = target;

    View view;
    target.rlTitle = Utils.findRequiredViewAsType(source, R.id.rl_title, "field 'rlTitle'", RelativeLayout.class);
    target.ivTitle = Utils.findRequiredViewAsType(source, R.id.iv_title, "field 'ivTitle'", ImageView.class);
    target.rcvBook = Utils.findRequiredViewAsType(source, R.id.rcv_book, "field 'rcvBook'", RecyclerView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvUserBarCode = Utils.findRequiredViewAsType(source, R.id.tv_user_bar_code, "field 'tvUserBarCode'", TextView.class);
    target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tvUserName'", TextView.class);
    // Only the exit label is clickable here; its description string names just the method, since
    // no field receives the view.
    view = Utils.findRequiredView(source, R.id.tv_exit, "method 'onViewClicked'");
    tvExitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    BorrowQueryActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first means a repeated unbind throws at the check above.
    this.target = null;

    target.rlTitle = null;
    target.ivTitle = null;
    target.rcvBook = null;
    target.tvTime = null;
    target.tvUserBarCode = null;
    target.tvUserName = null;

    // Removing the listener drops the view's reference to the activity, which the anonymous
    // listener holds through target.
    tvExitView.setOnClickListener(null);
    tvExitView = null;
  }
}
