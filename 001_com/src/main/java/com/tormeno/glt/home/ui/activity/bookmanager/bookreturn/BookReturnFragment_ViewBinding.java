/*
 * Binds the fragment's view fields by id and fails if any required view is missing. It also routes
 * tv_qjs clicks to onViewClicked through a debouncing listener. unbind nulls the fields and the
 * listener, and calling it a second time throws.
 */
package com.tormeno.glt.home.ui.activity.bookmanager.bookreturn;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tormeno.glt.home.R;

public class BookReturnFragment_ViewBinding implements Unbinder {
  private BookReturnFragment target;

  /**
   * Kept so unbind can remove the click listener it installed.
   */
  private View view7f0a06d3;

  public BookReturnFragment_ViewBinding(final BookReturnFragment target, View source) {
    this.target = target;

    target.rcv = Utils.findRequiredViewAsType(source, R.id.rcv, "field 'rcv'", RecyclerView.class);
    target.vHide = Utils.findRequiredView(source, R.id.v_hide, "field 'vHide'");
    target.tvWgh = Utils.findRequiredViewAsType(source, R.id.tv_wgh, "field 'tvWgh'", TextView.class);
    target.rcvWgh = Utils.findRequiredViewAsType(source, R.id.rcv_wgh, "field 'rcvWgh'", RecyclerView.class);
    view7f0a06d3 = Utils.findRequiredView(source, R.id.tv_qjs, "field 'tvQjs' and method 'onViewClicked'");
    target.tvQjs = view7f0a06d3;
    view7f0a06d3.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    BookReturnFragment target = this.target;
    // target is nulled just below, so any later unbind call lands here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rcv = null;
    target.vHide = null;
    target.tvWgh = null;
    target.rcvWgh = null;
    target.tvQjs = null;

    view7f0a06d3.setOnClickListener(null);
    view7f0a06d3 = null;
  }
}
