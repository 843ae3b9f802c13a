/*
 * Binds and releases the fifteen views of BookInfoFragment: the constructor looks up each id in
 * the source view and casts it into the matching field, and unbind clears the target reference and
 * every field. Lookups use Utils.findRequiredViewAsType, whose description string names the field
 * in the error raised when a view is missing or has the wrong type.
 */
package com.tormeno.glt.home.ui.activity.bookinfo;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tormeno.glt.home.R;

public class BookInfoFragment_ViewBinding implements Unbinder {
  /**
   * Non-null between construction and unbind; null marks the bindings as cleared.
   */
  private BookInfoFragment target;

  public BookInfoFragment_ViewBinding(BookInfoFragment target, View source) {
    this.target = target;

    // Each id must exist in the inflated layout with a view of the field's declared type.
    target.ivBook = Utils.findRequiredViewAsType(source, R.id.iv_book, "field 'ivBook'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvZuozhe = Utils.findRequiredViewAsType(source, R.id.tv_zuozhe, "field 'tvZuozhe'", TextView.class);
    target.tvSzg = Utils.findRequiredViewAsType(source, R.id.tv_szg, "field 'tvSzg'", TextView.class);
    target.tvCbs = Utils.findRequiredViewAsType(source, R.id.tv_cbs, "field 'tvCbs'", TextView.class);
    target.tvCbrq = Utils.findRequiredViewAsType(source, R.id.tv_cbrq, "field 'tvCbrq'", TextView.class);
    target.tvCsm = Utils.findRequiredViewAsType(source, R.id.tv_csm, "field 'tvCsm'", TextView.class);
    target.tvIsbnNo = Utils.findRequiredViewAsType(source, R.id.tv_isbn_no, "field 'tvIsbnNo'", TextView.class);
    target.tvZtc = Utils.findRequiredViewAsType(source, R.id.tv_ztc, "field 'tvZtc'", TextView.class);
    target.tvWxdj = Utils.findRequiredViewAsType(source, R.id.tv_wxdj, "field 'tvWxdj'", TextView.class);
    target.tvWxym = Utils.findRequiredViewAsType(source, R.id.tv_wxym, "field 'tvWxym'", TextView.class);
    target.tvSjjj = Utils.findRequiredViewAsType(source, R.id.tv_sjjj, "field 'tvSjjj'", TextView.class);
    target.llGcxx = Utils.findRequiredViewAsType(source, R.id.ll_gcxx, "field 'llGcxx'", LinearLayout.class);
    target.rcvGcxx = Utils.findRequiredViewAsType(source, R.id.rcv_gcxx, "field 'rcvGcxx'", RecyclerView.class);
    target.btYuyue = Utils.findRequiredViewAsType(source, R.id.bt_yuyue, "field 'btYuyue'", Button.class);
  }

  @Override
  public void unbind() {
    BookInfoFragment target = this.target;
    // A second unbind throws rather than doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the fragment's references to the old view hierarchy.
    target.ivBook = null;
    target.tvName = null;
    target.tvZuozhe = null;
    target.tvSzg = null;
    target.tvCbs = null;
    target.tvCbrq = null;
    target.tvCsm = null;
    target.tvIsbnNo = null;
    target.tvZtc = null;
    target.tvWxdj = null;
    target.tvWxym = null;
    target.tvSjjj = null;
    target.llGcxx = null;
    target.rcvGcxx = null;
    target.btYuyue = null;
  }
}
