/*
 * Binds a BookReturnFragment to its layout. The constructor assigns four required views to the
 * fragment's fields and gives tv_qjs a debounced listener that forwards to onViewClicked. unbind
 * may be called once: it nulls those fields and removes the listener, and a second call throws
 * IllegalStateException.
 */
package com.tormeno.glt.home.ui.activity.UnionSchool.unionbookmanage.bookreturn;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tormeno.glt.home.R;

public class BookReturnFragment_ViewBinding implements Unbinder {
  private BookReturnFragment target;

  private View tvQjsView;

  public BookReturnFragment_ViewBinding(final BookReturnFragment target, View source) {
    this.target = target;

    target.rcv = Utils.findRequiredViewAsType(source, R.id.rcv, "field 'rcv'", RecyclerView.class);
    target.vHide = Utils.findRequiredView(source, R.id.v_hide, "field 'vHide'");
    target.tvWgh = Utils.findRequiredViewAsType(source, R.id.tv_wgh, "field 'tvWgh'", TextView.class);
    target.rcvWgh = Utils.findRequiredViewAsType(source, R.id.rcv_wgh, "field 'rcvWgh'", RecyclerView.class);
    View view;
    // tv_qjs has no fragment field, so tvQjsView is the only reference unbind can use to clear its
    // listener.
    view = Utils.findRequiredView(source, R.id.tv_qjs, "method 'onViewClicked'");
    tvQjsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    BookReturnFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rcv = null;
    target.vHide = null;
    target.tvWgh = null;
    target.rcvWgh = null;

    tvQjsView.setOnClickListener(null);
    tvQjsView = null;
  }
}
