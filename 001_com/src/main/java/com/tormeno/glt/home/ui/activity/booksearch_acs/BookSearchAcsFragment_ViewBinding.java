/*
 * Binds views from a source view tree into fields of a BookSearchAcsFragment and sends clicks on
 * six views to its single onViewClicked method. The constructor looks up each view by id. It
 * stores every clickable view in a field of its own so that unbind can later detach its listener.
 * unbind must run at most once, because it clears target and a second call throws.
 */
package com.tormeno.glt.home.ui.activity.booksearch_acs;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tormeno.glt.home.R;

public class BookSearchAcsFragment_ViewBinding implements Unbinder {
  /**
   * Held from construction until unbind; a null value here marks the bindings as cleared.
   */
  private BookSearchAcsFragment target;

  /**
   * The clickable views are kept here only so unbind can remove their listeners; net_tv_wxtm is
   * also exposed on target as netTvType.
   */
  private View netTvWxtmView;

  private View ivSearchView;

  private View netTvTitleView;

  private View ivCloseView;

  private View tvQdView;

  private View ivBackView;

  public BookSearchAcsFragment_ViewBinding(final BookSearchAcsFragment target, View source) {
    this.target = target;

    View view;
    // The description string only feeds the exception that ButterKnife throws when the id is
    // missing from source.
    view = Utils.findRequiredView(source, R.id.net_tv_wxtm, "field 'netTvType' and method 'onViewClicked'");
    target.netTvType = Utils.castView(view, R.id.net_tv_wxtm, "field 'netTvType'", TextView.class);
    netTvWxtmView = view;
    // The debouncing listener collapses rapid repeat clicks, so onViewClicked is not run several
    // times for one burst of taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All six listeners call the same method, so the fragment has to tell them apart by the
        // clicked view's id.
        target.onViewClicked(p0);
      }
    });
    // Views that need no listener are looked up and cast to their type in one step.
    target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", EditText.class);
    target.tv_count_ben = Utils.findRequiredViewAsType(source, R.id.tv_count_ben, "field 'tv_count_ben'", TextView.class);
    target.rcv = Utils.findRequiredViewAsType(source, R.id.rcv, "field 'rcv'", RecyclerView.class);
    target.ll_ssjg = Utils.findRequiredViewAsType(source, R.id.ll_ssjg, "field 'll_ssjg'", LinearLayout.class);
    target.flServerConfig = Utils.findRequiredViewAsType(source, R.id.fl_server_config, "field 'flServerConfig'", FrameLayout.class);
    target.etServer = Utils.findRequiredViewAsType(source, R.id.et_server, "field 'etServer'", EditText.class);
    // This view and the rest below get only a listener and no field on target.
    view = Utils.findRequiredView(source, R.id.iv_search, "method 'onViewClicked'");
    ivSearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.net_tv_title, "method 'onViewClicked'");
    netTvTitleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_close, "method 'onViewClicked'");
    ivCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_qd, "method 'onViewClicked'");
    tvQdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    BookSearchAcsFragment target = this.target;
    // A second unbind call fails here instead of dereferencing nulled views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the field cleanup means any later call hits the check above.
    this.target = null;

    target.netTvType = null;
    target.etName = null;
    target.tv_count_ben = null;
    target.rcv = null;
    target.ll_ssjg = null;
    target.flServerConfig = null;
    target.etServer = null;

    // Each listener captures the fragment, so detaching it lets the fragment be released even if
    // the views outlive it.
    netTvWxtmView.setOnClickListener(null);
    netTvWxtmView = null;
    ivSearchView.setOnClickListener(null);
    ivSearchView = null;
    netTvTitleView.setOnClickListener(null);
    netTvTitleView = null;
    ivCloseView.setOnClickListener(null);
    ivCloseView = null;
    tvQdView.setOnClickListener(null);
    tvQdView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;
  }
}
