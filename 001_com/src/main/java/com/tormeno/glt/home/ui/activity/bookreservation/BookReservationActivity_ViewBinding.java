/*
 * Looks up the BookReservationActivity views by id and stores them in its fields, casting each one
 * to the field's type. Four clickable views, the two picker labels, the reservation button and the
 * search icon, all forward clicks to onViewClicked through DebouncingOnClickListener, which
 * suppresses rapid repeat taps. unbind clears the fields and listeners and may run only once.
 */
package com.tormeno.glt.home.ui.activity.bookreservation;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tormeno.glt.home.R;

public class BookReservationActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind; a null value marks the bindings as already cleared.
   */
  private BookReservationActivity target;

  /**
   * The clickable views are kept so unbind can detach their listeners, including the search icon,
   * which has no field in the activity.
   */
  private View view7f0a03cd;

  private View view7f0a03ca;

  private View view7f0a02bd;

  private View view7f0a0750;

  /**
   * Uses the window's decor view as the lookup root, so the activity's content view must already
   * be set.
   */
  public BookReservationActivity_ViewBinding(BookReservationActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public BookReservationActivity_ViewBinding(final BookReservationActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with the given description if the id is absent from the layout.
    view = Utils.findRequiredView(source, R.id.net_tv_wxtm, "field 'netTvType' and method 'onViewClicked'");
    target.netTvType = Utils.castView(view, R.id.net_tv_wxtm, "field 'netTvType'", TextView.class);
    view7f0a03cd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.net_tv_type, "field 'netTvLib' and method 'onViewClicked'");
    target.netTvLib = Utils.castView(view, R.id.net_tv_type, "field 'netTvLib'", TextView.class);
    view7f0a03ca = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", EditText.class);
    target.tvCount = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'tvCount'", TextView.class);
    target.tv_count_ben = Utils.findRequiredViewAsType(source, R.id.tv_count_ben, "field 'tv_count_ben'", TextView.class);
    target.rcv = Utils.findRequiredViewAsType(source, R.id.rcv, "field 'rcv'", RecyclerView.class);
    target.llLib = Utils.findRequiredViewAsType(source, R.id.ll_lib, "field 'llLib'", LinearLayout.class);
    target.ll_ssjg = Utils.findRequiredViewAsType(source, R.id.ll_ssjg, "field 'll_ssjg'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_yuyue, "field 'tvYuyue' and method 'onViewClicked'");
    target.tvYuyue = Utils.castView(view, R.id.tv_yuyue, "field 'tvYuyue'", TextView.class);
    view7f0a0750 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The search icon is bound for clicks only, since the activity has no field for it.
    view = Utils.findRequiredView(source, R.id.iv_search, "method 'onViewClicked'");
    view7f0a02bd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    BookReservationActivity target = this.target;
    // A second unbind throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.netTvType = null;
    target.netTvLib = null;
    target.etName = null;
    target.tvCount = null;
    target.tv_count_ben = null;
    target.rcv = null;
    target.llLib = null;
    target.ll_ssjg = null;
    target.tvYuyue = null;

    // Removing the listeners drops each view's reference back to the activity.
    view7f0a03cd.setOnClickListener(null);
    view7f0a03cd = null;
    view7f0a03ca.setOnClickListener(null);
    view7f0a03ca = null;
    view7f0a0750.setOnClickListener(null);
    view7f0a0750 = null;
    view7f0a02bd.setOnClickListener(null);
    view7f0a02bd = null;
  }
}
