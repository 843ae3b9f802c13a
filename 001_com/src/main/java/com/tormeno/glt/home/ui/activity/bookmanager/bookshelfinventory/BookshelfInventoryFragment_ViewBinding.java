/*
 * Binds the views of the bookshelf inventory layout to fields of BookshelfInventoryFragment with
 * ButterKnife, and routes clicks on seven of those views to the fragment's single onViewClicked
 * method. The constructor looks up every view by id under the given source view, writes the typed
 * results into the fragment's fields, and attaches the click listeners. The clickable views are
 * also kept in this object's own fields so that unbind can detach their listeners later. unbind is
 * meant to run once after construction: it clears target first, so a second call throws
 * IllegalStateException.
 */
package com.tormeno.glt.home.ui.activity.bookmanager.bookshelfinventory;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tormeno.glt.home.R;

public class BookshelfInventoryFragment_ViewBinding implements Unbinder {
  /**
   * The fragment whose fields are filled; null once unbind has run, which is how a repeated unbind
   * is detected.
   */
  private BookshelfInventoryFragment target;

  /**
   * Each View field below keeps one clickable view so unbind can remove its listener; for iv_back,
   * btn_del, btn_clear and bt_dcys this is the only reference held, since the fragment has no
   * field for them.
   */
  private View btnStartView;

  private View ivScanView;

  private View tvBranchView;

  private View ivBackView;

  private View btnDelView;

  private View btnClearView;

  private View btnDcysView;

  public BookshelfInventoryFragment_ViewBinding(final BookshelfInventoryFragment target,
      View source) {
    this.target = target;

    // Scratch reference reused for every view that needs both a field and a listener.
    View view;
    // findRequiredViewAsType finds and casts in one step and throws IllegalStateException if the
    // id is absent or the type differs; the quoted description only feeds that error message.
    target.rcvLocation = Utils.findRequiredViewAsType(source, R.id.rcv_location, "field 'rcvLocation'", RecyclerView.class);
    target.etNumber = Utils.findRequiredViewAsType(source, R.id.et_number, "field 'etNumber'", EditText.class);
    // Views that are both a field and a click source are found once and then cast, so the field
    // and the listener refer to the same instance.
    view = Utils.findRequiredView(source, R.id.btn_start, "field 'btnStart' and method 'onViewClicked'");
    target.btnStart = Utils.castView(view, R.id.btn_start, "field 'btnStart'", TextView.class);
    btnStartView = view;
    // ButterKnife's DebouncingOnClickListener ignores further clicks until the main thread has run
    // the reset it posts after the first one, so a rapid double tap reaches the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every listener calls the same method with the clicked view; the fragment tells the
        // sources apart by that view's id.
        target.onViewClicked(p0);
      }
    });
    target.rcvYgzj = Utils.findRequiredViewAsType(source, R.id.rcv_ygzj, "field 'rcvYgzj'", RecyclerView.class);
    target.rcvWjts = Utils.findRequiredViewAsType(source, R.id.rcv_wjts, "field 'rcvWjts'", RecyclerView.class);
    target.rcvSjzj = Utils.findRequiredViewAsType(source, R.id.rcv_sjzj, "field 'rcvSjzj'", RecyclerView.class);
    target.rcvYsds = Utils.findRequiredViewAsType(source, R.id.rcv_ysds, "field 'rcvYsds'", RecyclerView.class);
    target.rcvCj = Utils.findRequiredViewAsType(source, R.id.rcv_cj, "field 'rcvCj'", RecyclerView.class);
    target.rcvWzh = Utils.findRequiredViewAsType(source, R.id.rcv_wzh, "field 'rcvWzh'", RecyclerView.class);
    target.rcvWdw = Utils.findRequiredViewAsType(source, R.id.rcv_wdw, "field 'rcvWdw'", RecyclerView.class);
    target.tvCountYgzj = Utils.findRequiredViewAsType(source, R.id.tv_count_ygzj, "field 'tvCountYgzj'", TextView.class);
    target.tvCountWjts = Utils.findRequiredViewAsType(source, R.id.tv_count_wjts, "field 'tvCountWjts'", TextView.class);
    target.tvCountSjzj = Utils.findRequiredViewAsType(source, R.id.tv_count_sjzj, "field 'tvCountSjzj'", TextView.class);
    target.tvCountYsds = Utils.findRequiredViewAsType(source, R.id.tv_count_ysds, "field 'tvCountYsds'", TextView.class);
    target.tvCountCuojia = Utils.findRequiredViewAsType(source, R.id.tv_count_cuojia, "field 'tvCountCuojia'", TextView.class);
    target.tvCountWzh = Utils.findRequiredViewAsType(source, R.id.tv_count_wzh, "field 'tvCountWzh'", TextView.class);
    target.tvCountWdw = Utils.findRequiredViewAsType(source, R.id.tv_count_wdw, "field 'tvCountWdw'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_scan, "field 'ivScan' and method 'onViewClicked'");
    target.ivScan = Utils.castView(view, R.id.iv_scan, "field 'ivScan'", ImageView.class);
    ivScanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_branch, "field 'tv_branch' and method 'onViewClicked'");
    target.tv_branch = Utils.castView(view, R.id.tv_branch, "field 'tv_branch'", TextView.class);
    tvBranchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Only a listener is bound here; the fragment keeps no field for this view.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_del, "method 'onViewClicked'");
    btnDelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_clear, "method 'onViewClicked'");
    btnClearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The layout id is bt_dcys while the holder field is btnDcysView; both name this same view.
    view = Utils.findRequiredView(source, R.id.bt_dcys, "method 'onViewClicked'");
    btnDcysView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // target is read into a local and then nulled before anything else, so the check on the next
    // line fails on any later call.
    BookshelfInventoryFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After these assignments the fragment's view fields are null, so code in the fragment that
    // uses them after unbind sees null rather than the old views.
    target.rcvLocation = null;
    target.etNumber = null;
    target.btnStart = null;
    target.rcvYgzj = null;
    target.rcvWjts = null;
    target.rcvSjzj = null;
    target.rcvYsds = null;
    target.rcvCj = null;
    target.rcvWzh = null;
    target.rcvWdw = null;
    target.tvCountYgzj = null;
    target.tvCountWjts = null;
    target.tvCountSjzj = null;
    target.tvCountYsds = null;
    target.tvCountCuojia = null;
    target.tvCountWzh = null;
    target.tvCountWdw = null;
    target.ivScan = null;
    target.tv_branch = null;

    // These holder fields cannot be null here, because findRequiredView throws instead of
    // returning null; each listener is removed before the reference is dropped.
    btnStartView.setOnClickListener(null);
    btnStartView = null;
    ivScanView.setOnClickListener(null);
    ivScanView = null;
    tvBranchView.setOnClickListener(null);
    tvBranchView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    btnDelView.setOnClickListener(null);
    btnDelView = null;
    btnClearView.setOnClickListener(null);
    btnClearView = null;
    btnDcysView.setOnClickListener(null);
    btnDcysView = null;
  }
}
