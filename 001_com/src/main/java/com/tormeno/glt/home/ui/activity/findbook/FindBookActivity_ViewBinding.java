/*
 * Binds FindBookActivity's views and click handling. The constructor finds each required view
 * under the source view, assigns it to the matching activity field, and gives seven views a
 * listener that forwards to onViewClicked. Each view that gets a listener is also kept in one of
 * this class's view fields, so unbind can detach it. unbind may run only once after construction;
 * it nulls the activity's view fields and removes every listener set here.
 */
package com.tormeno.glt.home.ui.activity.findbook;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tormeno.glt.home.R;

public class FindBookActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound; unbind sets it to null, and that is how a second unbind is detected.
   */
  private FindBookActivity target;

  /**
   * This field and the six like it each hold a view that got a click listener, including views
   * that have no activity field, so unbind can remove the listener.
   */
  private View view7f0a06e8;

  private View view7f0a0704;

  private View view7f0a06d4;

  private View view7f0a00f6;

  private View view7f0a0273;

  private View view7f0a00ef;

  private View view7f0a06d2;

  /**
   * Uses the window's decor view as the root to search, so the activity's layout must already be
   * set.
   */
  public FindBookActivity_ViewBinding(FindBookActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public FindBookActivity_ViewBinding(final FindBookActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup gets a description naming the field or method it serves, used in the error when
    // the view is missing from the layout.
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", EditText.class);
    // tvSdlb is both an activity field and a click source, so the view is found once, cast for the
    // field and kept for its listener.
    view = Utils.findRequiredView(source, R.id.tv_sdlb, "field 'tvSdlb' and method 'onViewClicked'");
    target.tvSdlb = Utils.castView(view, R.id.tv_sdlb, "field 'tvSdlb'", TextView.class);
    view7f0a06e8 = view;
    // The listener only forwards to onViewClicked, where the switch on the view id picks the
    // action.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_ssjg, "field 'tvSsjg' and method 'onViewClicked'");
    target.tvSsjg = Utils.castView(view, R.id.tv_ssjg, "field 'tvSsjg'", TextView.class);
    view7f0a0704 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_quanxuan, "field 'tvQuanxuan' and method 'onViewClicked'");
    target.tvQuanxuan = Utils.castView(view, R.id.tv_quanxuan, "field 'tvQuanxuan'", TextView.class);
    view7f0a06d4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rcvSdlb = Utils.findRequiredViewAsType(source, R.id.rcv_sdlb, "field 'rcvSdlb'", RecyclerView.class);
    target.rcvSsjg = Utils.findRequiredViewAsType(source, R.id.rcv_ssjg, "field 'rcvSsjg'", RecyclerView.class);
    target.tvDczCount = Utils.findRequiredViewAsType(source, R.id.tv_dcz_count, "field 'tvDczCount'", TextView.class);
    target.rcvDcz = Utils.findRequiredViewAsType(source, R.id.rcv_dcz, "field 'rcvDcz'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.bt_start, "field 'btStart' and method 'onViewClicked'");
    target.btStart = Utils.castView(view, R.id.bt_start, "field 'btStart'", Button.class);
    view7f0a00f6 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // iv_back, bt_search and tv_qingkong have no activity field; they are looked up only to attach
    // the click listener.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    view7f0a0273 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_search, "method 'onViewClicked'");
    view7f0a00ef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_qingkong, "method 'onViewClicked'");
    view7f0a06d2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    FindBookActivity target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing these references keeps the activity from holding its views after unbind.
    target.etSearch = null;
    target.tvSdlb = null;
    target.tvSsjg = null;
    target.tvQuanxuan = null;
    target.rcvSdlb = null;
    target.rcvSsjg = null;
    target.tvDczCount = null;
    target.rcvDcz = null;
    target.btStart = null;

    // Removing the listeners detaches the handlers that hold the target activity before the stored
    // views are dropped.
    view7f0a06e8.setOnClickListener(null);
    view7f0a06e8 = null;
    view7f0a0704.setOnClickListener(null);
    view7f0a0704 = null;
    view7f0a06d4.setOnClickListener(null);
    view7f0a06d4 = null;
    view7f0a00f6.setOnClickListener(null);
    view7f0a00f6 = null;
    view7f0a0273.setOnClickListener(null);
    view7f0a0273 = null;
    view7f0a00ef.setOnClickListener(null);
    view7f0a00ef = null;
    view7f0a06d2.setOnClickListener(null);
    view7f0a06d2 = null;
  }
}
