/*
 * Binds BookSearchFragment's eight view fields and routes debounced clicks on net_tv_type,
 * net_tv_wxtm and iv_search to its one onViewClicked, which tells them apart by the view passed
 * in. Two views are both fields and click targets, so one lookup serves both. unbind nulls the
 * fragment fields, then detaches the three listeners through private references, and throws if
 * called twice.
 */
package com.tormeno.glt.home.ui.activity.booksearch;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tormeno.glt.home.R;

public class BookSearchFragment_ViewBinding implements Unbinder {
  private BookSearchFragment target;

  private View netTvTypeView;

  private View netTvWxtmView;

  private View ivSearchView;

  @UiThread
  public BookSearchFragment_ViewBinding(final BookSearchFragment target, View source) {
    this.target = target;

    View view;
    target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", EditText.class);
    // The view with id net_tv_type fills the field netTvLib, and net_tv_wxtm fills netTvType, so
    // look these up by id rather than by field name.
    view = Utils.findRequiredView(source, R.id.net_tv_type, "field 'netTvLib' and method 'onViewClicked'");
    // castView checks the view already found against TextView, so a single lookup feeds both the
    // field and the listener.
    target.netTvLib = Utils.castView(view, R.id.net_tv_type, "field 'netTvLib'", TextView.class);
    netTvTypeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.net_tv_wxtm, "field 'netTvType' and method 'onViewClicked'");
    target.netTvType = Utils.castView(view, R.id.net_tv_wxtm, "field 'netTvType'", TextView.class);
    netTvWxtmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llLib = Utils.findRequiredViewAsType(source, R.id.ll_lib, "field 'llLib'", LinearLayout.class);
    target.ll_ssjg = Utils.findRequiredViewAsType(source, R.id.ll_ssjg, "field 'll_ssjg'", LinearLayout.class);
    target.tv_count_ben = Utils.findRequiredViewAsType(source, R.id.tv_count_ben, "field 'tv_count_ben'", TextView.class);
    target.rcv = Utils.findRequiredViewAsType(source, R.id.rcv, "field 'rcv'", RecyclerView.class);
    target.tvCount = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'tvCount'", TextView.class);
    // iv_search is only clicked and never stored on the fragment, so it is held only by this
    // private reference for unbind.
    view = Utils.findRequiredView(source, R.id.iv_search, "method 'onViewClicked'");
    ivSearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    BookSearchFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etName = null;
    target.netTvLib = null;
    target.netTvType = null;
    target.llLib = null;
    target.ll_ssjg = null;
    target.tv_count_ben = null;
    target.rcv = null;
    target.tvCount = null;

    // These listener views are private references, not fragment fields, so nulling the fields
    // above leaves them untouched. They have to be detached here.
    netTvTypeView.setOnClickListener(null);
    netTvTypeView = null;
    netTvWxtmView.setOnClickListener(null);
    netTvWxtmView = null;
    ivSearchView.setOnClickListener(null);
    ivSearchView = null;
  }
}
