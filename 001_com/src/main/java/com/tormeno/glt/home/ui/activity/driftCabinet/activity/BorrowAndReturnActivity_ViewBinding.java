/*
 * ButterKnife view binding for BorrowAndReturnActivity: the two-argument constructor finds six
 * TextViews by id under the given root and assigns them to the activity's package-visible fields,
 * and the one-argument form uses the window's decor view as that root. unbind nulls the same
 * fields and forgets the target.
 */
package com.tormeno.glt.home.ui.activity.driftCabinet.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tormeno.glt.home.R;

public class BorrowAndReturnActivity_ViewBinding implements Unbinder {
  private BorrowAndReturnActivity target;

  public BorrowAndReturnActivity_ViewBinding(BorrowAndReturnActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public BorrowAndReturnActivity_ViewBinding(BorrowAndReturnActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if an id is missing from the layout or is not a TextView, so
    // the layout must contain all six ids.
    target.tvBorrowBooks = Utils.findRequiredViewAsType(source, R.id.tv_borrow_books, "field 'tvBorrowBooks'", TextView.class);
    target.tvReturnBooks = Utils.findRequiredViewAsType(source, R.id.tv_return_books, "field 'tvReturnBooks'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvCanBorrowNum = Utils.findRequiredViewAsType(source, R.id.tv_can_borrow_num, "field 'tvCanBorrowNum'", TextView.class);
    target.tvDoorStatus = Utils.findRequiredViewAsType(source, R.id.tv_door_open, "field 'tvDoorStatus'", TextView.class);
    target.tvBooksNum = Utils.findRequiredViewAsType(source, R.id.tv_books_num, "field 'tvBooksNum'", TextView.class);
  }

  @Override
  public void unbind() {
    BorrowAndReturnActivity target = this.target;
    // Because the target is cleared, a second unbind call throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvBorrowBooks = null;
    target.tvReturnBooks = null;
    target.tvTime = null;
    target.tvCanBorrowNum = null;
    target.tvDoorStatus = null;
    target.tvBooksNum = null;
  }
}
