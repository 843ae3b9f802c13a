/*
 * Binds seven views of the fragment's layout to its fields. Clicks on bt_down and bt_up both go to
 * the same onViewClicked(View), which must tell them apart by the view it receives. unbind()
 * clears the fields, removes both listeners, and throws IllegalStateException if it is called
 * again.
 */
package com.tormeno.glt.home.ui.activity.bookcirculationrecord;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.czy1121.view.CornerLabelView;
import com.tormeno.glt.home.R;

public class BookCirculationRecordFragment_ViewBinding implements Unbinder {
  private BookCirculationRecordFragment target;

  /**
   * bt_down and bt_up have no fields on the fragment, so their views are held here for unbind() to
   * reach.
   */
  private View btDownView;

  private View btUpView;

  @UiThread
  public BookCirculationRecordFragment_ViewBinding(final BookCirculationRecordFragment target, View source) {
    this.target = target;

    View view;
    target.rcv = Utils.findRequiredViewAsType(source, R.id.rcv, "field 'rcv'", RecyclerView.class);
    target.tvCount = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'tvCount'", TextView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvTxm = Utils.findRequiredViewAsType(source, R.id.tv_txm, "field 'tvTxm'", TextView.class);
    target.ivBook = Utils.findRequiredViewAsType(source, R.id.iv_book, "field 'ivBook'", ImageView.class);
    // tvType is bound to R.id.label_type as a CornerLabelView; any other class at that id throws
    // at bind time.
    target.tvType = Utils.findRequiredViewAsType(source, R.id.label_type, "field 'tvType'", CornerLabelView.class);
    target.ivType = Utils.findRequiredViewAsType(source, R.id.iv_type, "field 'ivType'", ImageView.class);
    // The view variable is reused for each click target, so its value must be saved in btDownView
    // before the next lookup overwrites it.
    view = Utils.findRequiredView(source, R.id.bt_down, "method 'onViewClicked'");
    btDownView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_up, "method 'onViewClicked'");
    btUpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    BookCirculationRecordFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rcv = null;
    target.tvCount = null;
    target.tvName = null;
    target.tvTxm = null;
    target.ivBook = null;
    target.tvType = null;
    target.ivType = null;

    // Both listeners are removed so that neither button keeps the fragment reachable through the
    // captured target.
    btDownView.setOnClickListener(null);
    btDownView = null;
    btUpView.setOnClickListener(null);
    btUpView = null;
  }
}
