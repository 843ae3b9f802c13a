/*
 * Binds the fragment's rcv field to the R.id.rcv RecyclerView in the given view, failing if it is
 * missing or of another type; unbind nulls the field, and a second unbind throws.
 */
package com.tormeno.glt.home.ui.activity.bookreview;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tormeno.glt.home.R;

public class BookReviewFragment_ViewBinding implements Unbinder {
  private BookReviewFragment target;

  public BookReviewFragment_ViewBinding(BookReviewFragment target, View source) {
    this.target = target;

    target.rcv = Utils.findRequiredViewAsType(source, R.id.rcv, "field 'rcv'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    BookReviewFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The fragment's handler checks for this null to stop its timer.
    target.rcv = null;
  }
}
