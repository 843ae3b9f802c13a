/*
 * Connects BookInfoFragment's @BindView fields to its layout. The constructor looks up each id in
 * the source view, checks its type and stores it in the matching fragment field. unbind clears
 * those fields and forgets the fragment, so this binder can be unbound only once.
 */
package com.tormeno.glt.home.ui.activity.UnionSchool.bookinfo;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tormeno.glt.home.R;

public class BookInfoFragment_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared in unbind; while it is null, the bindings are treated as
   * already released.
   */
  private BookInfoFragment target;

  public BookInfoFragment_ViewBinding(BookInfoFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType fails when the id is missing from source or the view has the wrong
    // class. The quoted text names the field in that error.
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
  }

  @Override
  public void unbind() {
    BookInfoFragment target = this.target;
    // A second unbind comes here and throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so a repeat call is detected even if the clearing below fails.
    this.target = null;

    // Nulling each field lets the fragment drop its views after it is unbound.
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
  }
}
