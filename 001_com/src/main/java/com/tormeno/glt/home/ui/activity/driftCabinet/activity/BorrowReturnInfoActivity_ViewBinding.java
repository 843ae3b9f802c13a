/*
 * Connects the borrow/return result screen to its layout. The title bar, time, title image, tip
 * text, book list and the reader's barcode and name labels are only stored. The borrow-query and
 * exit labels are stored and also forward clicks to onViewClicked, which must tell them apart by
 * view id. unbind clears all nine fields and both listeners.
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
 * Binds BorrowReturnInfoActivity's annotated fields and clicks to its views. unbind() clears them
 * and may run only once.
 */
public class BorrowReturnInfoActivity_ViewBinding implements Unbinder {
  private BorrowReturnInfoActivity target;

  /**
   * Kept separately from the activity's fields so unbind can remove the listeners after those
   * fields are nulled.
   */
  private View tvBorrowQueryView;
  private View tvExitView;

  @UiThread
  public BorrowReturnInfoActivity_ViewBinding(BorrowReturnInfoActivity target) {
    // Searches the decor view, so it must run after the content layout is set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BorrowReturnInfoActivity_ViewBinding(final BorrowReturnInfoActivity target, View source) {
    this.target = target;

    View view;
    target.rlTitle = Utils.findRequiredViewAsType(source, R.id.rl_title, "field 'rlTitle'", RelativeLayout.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.ivTitle = Utils.findRequiredViewAsType(source, R.id.iv_title, "field 'ivTitle'", ImageView.class);
    target.tvTip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'tvTip'", TextView.class);
    target.rcvBook = Utils.findRequiredViewAsType(source, R.id.rcv_book, "field 'rcvBook'", RecyclerView.class);
    // One lookup serves both the field and the click listener, so tvBorrowQuery is the very view
    // that reports clicks.
    view = Utils.findRequiredView(source, R.id.tv_borrow_query, "field 'tvBorrowQuery' and method 'onViewClicked'");
    target.tvBorrowQuery = Utils.castView(view, R.id.tv_borrow_query, "field 'tvBorrowQuery'", TextView.class);
    tvBorrowQueryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_exit, "field 'tvExit' and method 'onViewClicked'");
    target.tvExit = Utils.castView(view, R.id.tv_exit, "field 'tvExit'", TextView.class);
    tvExitView = view;
    // Both labels share one handler; the debouncing listener drops a tap that arrives before a
    // previous tap has been handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // These two lookups run after the click wiring; if either id is missing, the constructor
    // throws with the listeners already set.
    target.tvUserBarCode = Utils.findRequiredViewAsType(source, R.id.tv_user_bar_code, "field 'tvUserBarCode'", TextView.class);
    target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tvUserName'", TextView.class);
  }

  @Override
  public void unbind() {
    BorrowReturnInfoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlTitle = null;
    target.tvTime = null;
    target.ivTitle = null;
    target.tvTip = null;
    target.rcvBook = null;
    target.tvBorrowQuery = null;
    target.tvExit = null;
    target.tvUserBarCode = null;
    target.tvUserName = null;

    tvBorrowQueryView.setOnClickListener(null);
    tvBorrowQueryView = null;
    tvExitView.setOnClickListener(null);
    tvExitView = null;
  }
}
