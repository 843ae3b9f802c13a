/*
 * Connects BookReservationRecordActivity's annotated fields and its back-button click to views in
 * the layout, and unbind undoes those links.
 */
package com.tormeno.glt.home.ui.activity.bookreservation.bookreservationrecord;

import android.view.View;
import android.widget.RadioButton;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tormeno.glt.home.R;

public class BookReservationRecordActivity_ViewBinding implements Unbinder {
  private BookReservationRecordActivity target;

  private View ivBack;

  /**
   * Looks the views up under the activity window's decor view.
   */
  public BookReservationRecordActivity_ViewBinding(BookReservationRecordActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public BookReservationRecordActivity_ViewBinding(final BookReservationRecordActivity target,
      View source) {
    this.target = target;

    View view;
    // Each lookup throws, naming the field, if the id is absent or the view is of another type.
    target.radioGeren = Utils.findRequiredViewAsType(source, R.id.radio_geren, "field 'radioGeren'", RadioButton.class);
    target.radioAdmin = Utils.findRequiredViewAsType(source, R.id.radio_admin, "field 'radioAdmin'", RadioButton.class);
    target.rcvType = Utils.findRequiredViewAsType(source, R.id.rcv_type, "field 'rcvType'", RecyclerView.class);
    target.rcvBook = Utils.findRequiredViewAsType(source, R.id.rcv_book, "field 'rcvBook'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    // Kept so that unbind can remove the click listener.
    ivBack = view;
    // DebouncingOnClickListener ignores clicks that follow another too quickly, then forwards the
    // click to onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    BookReservationRecordActivity target = this.target;
    // target is cleared on the first call, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.radioGeren = null;
    target.radioAdmin = null;
    target.rcvType = null;
    target.rcvBook = null;

    ivBack.setOnClickListener(null);
    ivBack = null;
  }
}
